/*
 * Holds the typed views of a screen with an app bar, toolbar, title text, scroll view and three
 * buttons, and subclasses fill them through the constructor. Each view reference is stored once as
 * final, while viewModel is a mutable field that the constructor leaves null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.quadaro.mindmeister.feature.help.HelpViewModel;

public abstract class HelpBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final Button sendButton;
    public final Button recommendButton;
    public final Button faqButton;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final Toolbar toolbar;
    public HelpViewModel viewModel;

    public HelpBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, Button sendButton, Button recommendButton, Button faqButton, ScrollView scrollView, TextView titleText, Toolbar toolbar) {
        // The binding component, root and count of observed local fields pass unchanged to
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.sendButton = sendButton;
        this.recommendButton = recommendButton;
        this.faqButton = faqButton;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

}

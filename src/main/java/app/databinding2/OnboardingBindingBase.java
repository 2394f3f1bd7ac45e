/*
 * Holds fifteen views and two mutable slots: a ChoiceViewModel and a StateFlow of
 * BackendEnvironment. The constructor passes the root, view and local field count to
 * ViewDataBinding and copies each view argument into the final field of the same name. mViewModel
 * and serverStateFlow start null. setViewModel is abstract, so storing the model and rebinding are
 * left to a concrete binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quadaro.meisterkit.login.ChoiceViewModel;
import com.quadaro.meisterkit.login.SignView;
import com.quadaro.meisterkit.login.WebLoginView;
import com.quadaro.meisterkit.login.staging.BackendEnvironment;
import com.quadaro.meisterkit.login.view.CirclePageIndicator;

public abstract class OnboardingBindingBase extends ViewDataBinding {

    public final View divider;
    public final ImageView backgroundImage;
    public final Button signInButton;
    public final Button signUpButton;
    public final CirclePageIndicator pageIndicator;
    public final ViewPager pager;
    public final SignView signView;

    public final ScrollView scrollView;

    public final TextView titleText;
    public final LinearLayout webContainer;
    public final RelativeLayout rootLayout;
    public final LinearLayout buttonLayout;
    /**
     * This field is mutable and stays null until assigned; the constructor does not set it.
     */
    public ChoiceViewModel mViewModel;
    public final WebLoginView webLoginView;
    public final LinearLayout footerLayout;
    public final ImageView logoImage;

    /**
     * Also starts null; nothing in this class assigns it or observes it.
     */
    public kotlinx.coroutines.flow.StateFlow<BackendEnvironment> serverStateFlow;

    /**
     * The argument order differs from the field declaration order, so callers must follow this
     * parameter list: rootLayout comes first, then scrollView and divider, and webLoginView comes
     * last.
     */
    public OnboardingBindingBase(Object root, View view, int localFieldCount, RelativeLayout rootLayout, ScrollView scrollView, View divider, Button signInButton, Button signUpButton, LinearLayout buttonLayout, TextView titleText, ImageView logoImage, ViewPager pager, CirclePageIndicator pageIndicator, SignView signView, LinearLayout footerLayout, ImageView backgroundImage, LinearLayout webContainer, WebLoginView webLoginView) {
        super(root, view, localFieldCount);
        this.signInButton = signInButton;
        this.signUpButton = signUpButton;
        this.buttonLayout = buttonLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.pager = pager;
        this.pageIndicator = pageIndicator;
        this.divider = divider;
        this.signView = signView;
        this.footerLayout = footerLayout;
        this.backgroundImage = backgroundImage;
        this.rootLayout = rootLayout;
        this.webContainer = webContainer;
        this.webLoginView = webLoginView;
    }

    public abstract void setViewModel(ChoiceViewModel viewModel);
}

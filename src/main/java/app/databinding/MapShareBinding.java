/*
 * Base for a share screen binding: the constructor stores six views, two text fields, a progress
 * bar, a switch, a send button and a status text, in final fields, and mViewModel holds a
 * MapShareViewModel. This class declares no setter and no binding logic, so what fills mViewModel
 * and updates the views lies with code outside it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.invite.MapShareViewModel;

public abstract class MapShareBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText emailField;

    @NonNull
    public final android.widget.EditText messageField;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat shareSwitch;

    @NonNull
    public final android.widget.Button sendButton;

    @NonNull
    public final android.widget.TextView statusText;

    /**
     * Public and not final, so any code holding the binding can replace it; null until assigned.
     */
    public MapShareViewModel mViewModel;

    public MapShareBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText emailField
        , android.widget.EditText messageField
        , android.widget.ProgressBar progressBar
        , androidx.appcompat.widget.SwitchCompat shareSwitch
        , android.widget.Button sendButton
        , android.widget.TextView statusText
        ) {
        // The local observable slot count goes to ViewDataBinding before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.emailField = emailField;
        this.messageField = messageField;
        this.progressBar = progressBar;
        this.shareSwitch = shareSwitch;
        this.sendButton = sendButton;
        this.statusText = statusText;
    }
}

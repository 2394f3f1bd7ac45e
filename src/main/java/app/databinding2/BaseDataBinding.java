/*
 * Keeps fixed references to the form's views, each handed in once through the constructor, and a
 * mutable viewModel slot that getViewModel returns. The views are final, while the model can
 * change at any time after construction. inflate is the entry point: it inflates the sign layout
 * through DataBindingUtil and returns that binding typed as this class, whose constructor then
 * stores each view.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.quadaro.meisterkit.login.SignViewModel;

import app.theme.LayoutRes;

/**
 * View references for the sign-in and sign-up form (view_sign), plus the SignViewModel that the
 * subclass binds. SignView reads the fields and the error texts; the subclass binds the rest.
 */
public abstract class BaseDataBinding extends ViewDataBinding {

    public final Button clearButton;
    public final ImageView formIcon;
    public final Button submitButton;
    public final EditText emailField;
    public final EditText nameField;
    public final EditText passwordField;
    public final TextInputLayout secondaryHintLayout;
    public final LinearLayout googleLayout;
    public final TextView signTextView;
    public final TextView footerText;
    public final TextView generalErrorText;
    public final TextView addonErrorText;
    public final TextView headerText;
    public final AppCompatTextView linkText;

    /**
     * Starts as null and stays null until a subclass assigns it, so callers of getViewModel must
     * handle a null result.
     */
    public SignViewModel viewModel;

    public BaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button clearButton, ImageView formIcon, Button submitButton, EditText emailField,
            EditText nameField, EditText passwordField, TextInputLayout secondaryHintLayout,
            LinearLayout googleLayout, TextView signTextView, TextView footerText,
            TextView generalErrorText, TextView addonErrorText, TextView headerText,
            AppCompatTextView linkText) {
        // Java requires this call before the field assignments. _localFieldCount sizes the base
        // class's table of observed fields, so it must match the number of slots the subclass
        // registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearButton = clearButton;
        this.formIcon = formIcon;
        this.submitButton = submitButton;
        this.emailField = emailField;
        this.nameField = nameField;
        this.passwordField = passwordField;
        this.secondaryHintLayout = secondaryHintLayout;
        this.googleLayout = googleLayout;
        this.signTextView = signTextView;
        this.footerText = footerText;
        this.generalErrorText = generalErrorText;
        this.addonErrorText = addonErrorText;
        this.headerText = headerText;
        this.linkText = linkText;
    }

    public abstract void setViewModel(SignViewModel viewModel);

    public SignViewModel getViewModel() {
        return viewModel;
    }

    /**
     * attachToRoot has its LayoutInflater meaning: when true, the new view is added to root. When
     * false, root only supplies layout parameters.
     */
    public static BaseDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast holds only if view_sign inflates to a subclass of this binding.
        return (BaseDataBinding) DataBindingUtil.inflate(inflater, LayoutRes.VIEW_SIGN, root, attachToRoot);
    }
}

/*
 * Abstract base for a form binding: it holds the action button and the two text inputs that a
 * subclass constructor hands in, plus the OnboardingViewModel field, while subclasses supply
 * setViewModel and the binding work itself.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import onboarding.OnboardingViewModel;

public abstract class EditFieldsBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    public OnboardingViewModel mViewModel;


    public EditFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton, EditText firstInput, EditText secondInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    public abstract void setViewModel(OnboardingViewModel viewModel);
}

package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quadaro.meisterkit.subscriptions.fragments.SubscriptionPackageViewModel;

/**
 * Base for the package subscription screen (fragment_timeline_subscription): the back and continue
 * buttons, and the package view model that the subclass keeps.
 */
public abstract class PackageBindingBase extends ViewDataBinding {
    public final View backButton;

    public final View continueButton;

    public SubscriptionPackageViewModel mViewModel;

    public PackageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            View backButton, View continueButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.continueButton = continueButton;
    }

    public abstract void setViewModel(SubscriptionPackageViewModel viewModel);

    public SubscriptionPackageViewModel getViewModel() {
        return mViewModel;
    }
}

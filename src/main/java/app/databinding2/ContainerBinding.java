package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import app.onboarding.OnboardingFlowViewModel;

/**
 * Base for layouts with a single container FrameLayout and an OnboardingFlowViewModel variable;
 * subclasses supply the setter.
 */
public abstract class ContainerBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.FrameLayout container;
    // variables
    public OnboardingFlowViewModel mViewModel;

    public ContainerBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout container
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
    public abstract void setViewModel(OnboardingFlowViewModel ViewModel);
}

package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import app.container.ContainerViewModel;

/**
 * Base for layouts with a single container FrameLayout and a ContainerViewModel variable;
 * subclasses supply the setter.
 */
public abstract class ContainerBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.FrameLayout container;
    // variables
    public ContainerViewModel mViewModel;

    public ContainerBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout container
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
    public abstract void setViewModel(ContainerViewModel ViewModel);
}

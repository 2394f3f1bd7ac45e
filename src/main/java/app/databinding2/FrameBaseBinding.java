/*
 * Holds the single FrameLayout container of a layout that has no variables, so that concrete
 * bindings such as FrameBinding can fill it in.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBaseBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.FrameLayout container;

    public FrameBaseBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout container
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}

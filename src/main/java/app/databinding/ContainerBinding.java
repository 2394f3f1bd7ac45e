/*
 * Base binding for a layout whose only bound view is a LinearLayout, held in the public final
 * container field; it declares no variables.
 */
package app.databinding;

import android.view.View;

public abstract class ContainerBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.LinearLayout container;

    public ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

}

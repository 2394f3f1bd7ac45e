/*
 * Abstract binding for the toolbar_container layout, exposing the root LinearLayout, a FrameLayout
 * container and the included toolbar's own binding. Both inflate methods end in
 * ViewDataBinding.inflateInternal with that layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.LayoutIds;

public abstract class ToolbarContainerBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final FrameLayout container;
    public final ToolbarBindingBase toolbar;

    /**
     * Parameters arrive in root, toolbar, container order, and a subclass constructor must follow
     * it. Fields are assigned by name, so their declaration order does not matter.
     */
    public ToolbarContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, ToolbarBindingBase toolbar, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.container = container;
        this.toolbar = toolbar;
    }

    public static ToolbarContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if inflateInternal builds this binding type for toolbar_container.
        return (ToolbarContainerBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.toolbar_container, root, attachToRoot, component);
    }
}

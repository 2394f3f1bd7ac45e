/*
 * Base binding for the item_view_state layout, exposing an image view, title and subtitle text
 * views and an ItemViewState variable that setItem assigns; the static inflate methods create an
 * instance from that layout.
 */
package app.databinding;

import android.view.View;

import com.quadaro.mindmeister.R;
import viewstate.ItemViewState;

public abstract class ItemViewStateBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;
    /** The item */
    public ItemViewState item;

    public ItemViewStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView imageView, android.widget.TextView titleView,
        android.widget.TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    /** The item that should be displayed. */
    public abstract void setItem(ItemViewState Item);

    /**
     * Uses the default binding component set on DataBindingUtil, then delegates to the overload
     * below.
     */
    public static ItemViewStateBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemViewStateBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if inflating item_view_state yields this binding type; attachToRoot
        // decides whether the inflated view is added to root.
        return (ItemViewStateBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_view_state, root, attachToRoot, bindingComponent);
    }
}

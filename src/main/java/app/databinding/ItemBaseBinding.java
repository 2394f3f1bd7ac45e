/*
 * Abstract base exposing a left icon, a container and a right icon, and inflating the
 * constraint_item layout into a binding of this type. The three-argument inflate supplies the
 * default binding component and defers to the four-argument one, which casts whatever binding
 * inflateInternal returns for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.LayoutIds;

public abstract class ItemBaseBinding extends ViewDataBinding {

    public final ImageView leftIcon;
    public final LinearLayout container;
    public final ImageView rightIcon;

    public ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftIcon, LinearLayout container, ImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.container = container;
        this.rightIcon = rightIcon;
    }

    public static ItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the binding built for constraint_item extends this class, as
        // ConstraintItemBinding does.
        return (ItemBaseBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.constraint_item, root, attachToRoot, bindingComponent);
    }
}

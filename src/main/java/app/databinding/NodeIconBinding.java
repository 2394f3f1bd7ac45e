/*
 * Binds a NodeTintable.Icon to an SVG image view and a BorderOverlayView. setIcon stores the icon,
 * sets dirty bit 1 and requests a rebind, and invalidateAll, run from the constructor, sets bit 2.
 * executeBindings snapshots and clears the flags under the lock, loads the icon's URL into the
 * image, and passes the icon's selected state to the overlay's visibility.
 */
package app.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caverock.androidsvg.SVGImageView;
import com.quadaro.mindmeister.data.changes.node.image.NodeTintable;
import com.quadaro.mindmeister.utils.image.ImageViewUtilsKt;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;
import com.quadaro.mindmeister.view.BorderOverlayView;

public class NodeIconBinding extends SvgImageBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final BorderOverlayView mboundView2;
    @NonNull
    public final ConstraintLayout mboundView0;

    public NodeIconBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 3 views, which the second constructor casts by index: 0 the
        // ConstraintLayout root, 1 the SVGImageView, 2 the border overlay.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 requests a full rebind. The mask 3 in executeBindings() covers it, so the icon is rebound as
            // well.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingVariable) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7 is the only variable id accepted here; any other id returns false and leaves the icon
        // unchanged.
        if (7 != variableId) {
            return false;
        }
        setIcon((NodeTintable.Icon) variable);
        return true;
    }

    @Override
    public void setIcon(@Nullable NodeTintable.Icon Icon) {
        this.mIcon = Icon;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean isSelected;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NodeTintable.Icon icon = this.mIcon;
        long dirtyFlagsForIcon = dirtyFlags & 3;
        Uri uri = null;
        // The icon is read only when value 1 or 2 is dirty. A null icon leaves uri null and
        // isSelected false.
        if (dirtyFlagsForIcon == 0 || icon == null) {
            isSelected = false;
        } else {
            uri = icon.getUrl();
            isSelected = icon.isSelected();
        }
        if (dirtyFlagsForIcon != 0) {
            // With a null icon, loadUri still runs with a null uri, so clearing the icon goes
            // through the same call.
            ImageViewUtilsKt.loadUri(this.mImage, uri, null, false);
            // The overlay's visibility follows isSelected, which is false for a null icon.
            ViewExtensionsKt.setVisibleOrGone(this.mboundView2, isSelected);
        }
    }

    public NodeIconBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Local field count 0 means there are no observed fields, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0, (SVGImageView) bindings[1]);
        this.mImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (BorderOverlayView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

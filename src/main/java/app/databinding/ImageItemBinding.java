/*
 * Data binding for a picker item layout that shows one PickerItem.PositionItem option as an icon
 * view, a badge image and a title text. setOption stores the option, sets dirty bit 1 and requests
 * a rebind. invalidateAll, which the constructor calls, sets bit 2. executeBindings later
 * snapshots and clears the flags under the lock, then writes the title, the drawable and a
 * visibility derived from isToggled into the views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.image.PickerItem;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class ImageItemBinding extends IconPickerItemBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty mask where value 1 means a new option and value 2 means a full rebind. It starts with
     * every bit set until the constructor's invalidateAll replaces it with 2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    public ImageItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 4 views into an array, which the second constructor
        // reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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
            // Replaces every flag with 2. The mask 3 in executeBindings includes this bit, so all
            // views are refreshed on the next pass.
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
        // 7 is the only variable id this binding accepts; any other id returns false and changes
        // nothing.
        if (7 != variableId) {
            return false;
        }
        setOption((PickerItem.PositionItem) variable);
        return true;
    }

    @Override
    public void setOption(@Nullable PickerItem.PositionItem Option) {
        // The option field is written outside the lock; only the dirty mask is guarded.
        this.mOption = Option;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean selected;
        Drawable badge;
        Drawable icon;
        String title;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PickerItem.PositionItem option = this.mOption;
        // Mask 3 keeps values 1 and 2, so either setOption or invalidateAll triggers
        // recomputation. For example, flags 2 & 3 = 2, which is nonzero.
        long dirtyFlagsForOption = dirtyFlags & 3;
        int viewVisibilityFromPickIcon = 0;
        if (dirtyFlagsForOption != 0) {
            String title2 = null;
            // A null option leaves the title and badge null and selected false, so the icon ends
            // up invisible.
            if (option != null) {
                title2 = option.getTitle();
                selected = option.isToggled();
                badge = option.getDrawable();
            } else {
                badge = null;
                selected = false;
            }
            if (dirtyFlagsForOption != 0) {
                // Values 4 and 8 record which branch of selected was taken. They go only into the
                // local copy, and the later mask of 3 ignores them.
                dirtyFlags |= selected ? 8L : 4L;
            }
            // Selected gives View.VISIBLE (0); otherwise INVISIBLE (4), which hides the icon but
            // keeps its layout space.
            viewVisibilityFromPickIcon = selected ? 0 : 4;
            icon = badge;
            title = title2;
        } else {
            title = null;
            icon = null;
        }
        // When neither value 1 nor 2 was dirty, the views keep what they showed last.
        long dirtyFlagsForViewBindings = dirtyFlags & 3;
        if (dirtyFlagsForViewBindings != 0) {
            this.mIconView.setVisibility(viewVisibilityFromPickIcon);
            ImageViewBindingAdapter.setImageDrawable(this.mBadgeView, icon);
            TextViewBindingAdapter.setText(this.mTitle, title);
        }
    }

    public ImageItemBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
        this.mIconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mBadgeView.setTag(null);
        this.mTitle.setTag(null);
        setRootTag(root);
        // Forces the first bind, so the views are filled even if setOption is never called: empty
        // title, no badge and a hidden icon.
        invalidateAll();
    }
}

/*
 * Shows one map theme choice: the card's selected state follows the item's selection flag, and the
 * image loads from the item's URL. setMapTheme sets bit 1 and invalidateAll sets bit 2;
 * executeBindings applies both values when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.maptheme.MapThemePickerItem;
import com.quadaro.mindmeister.utils.image.ImageViewUtilsKt;

import java.net.URL;

public class MapThemeItemBinding extends MapThemeBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    public MapThemeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the card and slot 1 the image. The count 0 means no field is observed.
        super(bindingComponent, root, 0,
                (androidx.cardview.widget.CardView) bindings[0],
                (android.widget.ImageView) bindings[1]);

        card.setTag(null);
        image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public MapThemeItemBinding(DataBindingComponent component, View root) {
        // Maps 2 slots, with no includes and no id lookups.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 7 is the theme variable; other ids return false.
        if (7 == variableId) {
            setMapTheme((MapThemePickerItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMapTheme(MapThemePickerItem mapTheme) {

        this.mapTheme = mapTheme;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        MapThemePickerItem mapTheme = this.mapTheme;
        URL image = null;
        boolean isSelected = false;
        // Mask 3 catches both a new theme (1) and a full invalidation (2). For example, after
        // setMapTheme the snapshot is 1, so 1 & 3 = 1 and both views are updated.
        long dirtyFlagsLongValue = dirtyFlags & 3;
        if (dirtyFlagsLongValue != 0) {
            // A null theme leaves image null and isSelected false, so the card is shown
            // unselected.
            if (mapTheme != null) {
                image = mapTheme.getImage();
                isSelected = mapTheme.isSelected();
            }
        }


        if (dirtyFlagsLongValue != 0) {
            card.setSelected(isSelected);
            // The two trailing arguments are null and false on every bind.
            ImageViewUtilsKt.loadUrl(this.image, image, null, false);
        }
    }

}

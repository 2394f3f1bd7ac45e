/*
 * Binds one switch row to a SwitchItemViewModel: the label value goes to the text view and the
 * checked flag goes to the switch. setItem sets bit 1 and invalidateAll sets bit 2;
 * executeBindings reads both values and pushes them when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.utils.ViewExtensionsKt;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.floatingmenu.SwitchItemViewModel;

public class SwitchRowBinding extends SwitchRowBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout container;
    public long mDirtyFlags = -1L;

    public SwitchRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the container, 1 the switch and 2 the label; the base constructor takes the
        // label before the switch.
        super(bindingComponent, root, 0, (TextView)bindings[2], (SwitchCompat)bindings[1]);

        this.label.setTag((Object)null);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag((Object)null);
        this.toggle.setTag((Object)null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    public SwitchRowBinding(DataBindingComponent component, View view) {
        // Three slots, with no includes and no id lookups.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 21 is the item variable; other ids return false.
        if (21 == variableId) {
            setItem((SwitchItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(SwitchItemViewModel item) {
        this.item = item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies observers of property 21, then schedules the rebind that applies bit 1.
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }


    @Override
    public void executeBindings() {

        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        SwitchItemViewModel item = this.item;
        boolean checked = false;
        int label = 0;
        // Mask 3 covers both bits. With the snapshot 2 from the constructor's invalidateAll, the
        // row is bound even before any item is set.
        long dirtyFlagsLongValue = dirtyFlags & 3;
        if (dirtyFlagsLongValue != 0) {
            // A null item leaves label 0 and checked false, so the switch shows unchecked.
            if (item != null) {
                checked = item.getChecked();
                label = item.getLabel();
            }
        }

        if (dirtyFlagsLongValue != 0) {
            // The label is an int that is passed unchanged to the helper.
            ViewExtensionsKt.setTextIfPositive(this.label, label);
            CompoundButtonBindingAdapter.setChecked(this.toggle, checked);
        }


    }

}

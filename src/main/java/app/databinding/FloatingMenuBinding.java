/*
 * Binds a floating menu card that includes the back-button layout. It has no variables of its own;
 * its work is to wire the included binding into the card and flush it. invalidateAll sets bit 2
 * and a change reported by the included binding sets bit 1, but executeBindings only clears the
 * bits and runs the included binding's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.ViewIds;

public class FloatingMenuBinding extends HorizontalCardBinding  {

    /**
     * Container slot 1 includes the back layout into slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The scroll view is found by its id and stored in slot 3.
     */
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout container;
    public long mDirtyFlags = -1L;

    public FloatingMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the card, 2 the included binding and 3 the scroll view. The count 1 reserves
        // local field 0 for the included binding.
        super(bindingComponent, root, 1, (FloatingMenuBackBinding)bindings[2], (CardView)bindings[0], (HorizontalScrollView)bindings[3]);

        this.setContainedBinding(this.innerLayout);
        this.cardView.setTag((Object)null);
        this.container = (ConstraintLayout)bindings[1];
        this.container.setTag((Object)null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    public FloatingMenuBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included binding also counts, so a rebind is requested even when
        // only the inner layout changed.
        if (this.innerLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        // Invalidating the included binding too makes its next pass rebind everything.
        this.innerLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeIncludedItem((FloatingMenuBackBinding)object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeIncludedItem(FloatingMenuBackBinding imageBindingBase, int fieldId) {
        // Only property id 0 counts as a change; any other id is ignored.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.innerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

        // The inner layout is flushed on every pass, whichever bits were set.
        executeBindingsOn(this.innerLayout);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"view_floating_menu_back"}, new int[]{2}, new int[]{LayoutIds.view_floating_menu_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.scrollView, 3);
    }

}

/*
 * Concrete binding for toolbar_container that has no variables of its own and mostly relays to the
 * nested toolbar binding. A static table places the included toolbar binding in slot 1 and the
 * fragment container in slot 2, so mapBindings can fill the 3-slot array the second constructor
 * reads. Invalidation, pending checks, the lifecycle owner and execution are passed on to the
 * toolbar binding, and a change notice from it sets dirty bit 1 here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.ViewIds;

public class ToolbarContainerBindingImpl extends ToolbarContainerBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includedLayouts;
        // The view at index 0, the root, includes view_fragment_toolbar, and that binding is
        // placed at bindings index 1.
        includedLayouts.setIncludes(0, new String[]{"view_fragment_toolbar"}, new int[]{1}, new int[]{LayoutIds.view_fragment_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The fragment container is found by its view id and stored at index 2.
        sparseIntArray.put(ViewIds.fragment_container, 2);
    }

    public ToolbarContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding is also pending when only the nested toolbar has queued work.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The toolbar is invalidated too, so both bind fully on the next pass.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingVariable) {
        // Local field 0 is the toolbar, the only observed field (count 1 is passed to super).
        if (localFieldId != 0) {
            return false;
        }
        return onChangeToolbar((ToolbarBindingBase) variable, bindingVariable);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner goes to the toolbar so its bindings follow the same lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, since this layout declares no variables.
        return true;
    }

    public final boolean onChangeToolbar(ToolbarBindingBase toolbarBinding, int fieldId) {
        // Only fieldId 0 marks this binding dirty; any other id returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // This binding has nothing of its own to write, so executing only flushes the toolbar's
        // pending bindings.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    public ToolbarContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (ToolbarBindingBase) bindings[1], (FrameLayout) bindings[2]);
        // -1 is replaced by 2 when invalidateAll runs below.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // Registers the toolbar as a contained binding of this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }
}

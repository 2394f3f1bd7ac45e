/*
 * Binds a layout that has only a root view and no variables. The constructor marks the binding
 * dirty through invalidateAll, which also requests a rebind; executeBindings only clears that
 * mark, and hasPendingBindings reports it. All three read or write the flags under the same lock
 * on this object.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.quadaro.mindmeister.R;

/**
 * Binding for the fragment_bottom_sheet_dialog layout. It holds only the root and binds no
 * variables.
 */
public class FragmentBottomSheetDialogBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Without included layouts or views looked up by id, mapBindings fills only the root slot.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final android.widget.LinearLayout container;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows this to 0x1.
     */
    public long mDirtyFlags = -1;

    public FragmentBottomSheetDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 1 slots: 0 is the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public FragmentBottomSheetDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag: full invalidation.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings write
            // them under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Nothing to bind; clearing the flags lets hasPendingBindings() report no pending work.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds a coordinator layout holding an app bar, toolbar, edit text and fragment container to the
 * SearchBinding fields. The views are only looked up, with no variables or observables, so
 * invalidateAll and executeBindings merely set and clear a single dirty bit.
 */
package app.databinding;

import com.quadaro.mindmeister.R;

public class CoordinatorToolbarBindingImpl extends SearchBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    public static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // These views are found by id rather than by binding tag; the number given to each is its
        // slot in the bindings array, with slot 0 left for the tagged root.
        viewsWithIds.put(R.id.appBar, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.editText, 3);
        viewsWithIds.put(R.id.fragmentContainer, 4);
    }

    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    // Creates an instance of androidx.databinding.ViewDataBinding with a non-null view hierarchy.
    public CoordinatorToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Five slots: the root CoordinatorLayout plus the four id-mapped views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public CoordinatorToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Slots are passed in SearchBinding's parameter order (app bar, edit text, fragment
        // container, toolbar), which differs from the slot numbering above.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // initialize fields
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and reports success even though this layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for the map grid upgrade layout: it finds the four child views by id, keeps the
 * root FrameLayout itself, and binds no data, so each pass only clears the dirty flag.
 */
package app.databinding;

import com.quadaro.mindmeister.R;

public class MapGridUpgradeBindingImpl extends MapGridUpgradeBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    public static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // Each number is the view's slot in the bindings array; slot 0 is the root FrameLayout,
        // found by its tag.
        viewsWithIds.put(R.id.secondaryText, 1);
        viewsWithIds.put(R.id.primaryText, 2);
        viewsWithIds.put(R.id.container, 3);
        viewsWithIds.put(R.id.actionButton, 4);
    }

    // views
    public final android.widget.FrameLayout frameLayout;

    // Creates an instance of androidx.databinding.ViewDataBinding with a non-null view hierarchy.
    public MapGridUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public MapGridUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Slots are passed in the superclass constructor's order: 2, 3, 1, 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            );
        // initialize fields
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single bit 0x1 marks the binding pending, so hasPendingBindings returns true
            // until the next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // No variables exist, yet every id reports success.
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
        // Nothing to bind; clearing the flags is the whole pass and makes hasPendingBindings false
        // again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

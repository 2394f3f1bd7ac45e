/*
 * Inflates a linear layout with one title view, found by id, and passes that title to
 * SingleTextBindingBase; it binds no data, so its flag bits only track whether a pass is still
 * pending.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables or observed fields: it has zero local fields, and executeBindings() has nothing to
 * draw.
 */
public class TeamUpgradeBinding extends SingleTextBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title takes slot 1 of the two mapBindings slots, and slot 0 holds the root layout.
        sViewsWithIds.put(app.theme.ViewIds.teamUpgradeTitle, 1);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    /**
     * Reads -1 until the constructor's invalidateAll() sets 0x1, then 0 once the first
     * executeBindings() runs.
     */
    public long mDirtyFlags = -1L;
    public TeamUpgradeBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
                              @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    public TeamUpgradeBinding(final androidx.databinding.DataBindingComponent bindingComponent,
                               final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass, and it ends hasPendingBindings() reporting true.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single flag bit so that a rebind is requested and reported as pending,
                // even though the pass only clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

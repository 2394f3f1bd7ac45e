/*
 * Binds a layout whose root is a LinearLayout holding one Button, which is exposed as actionButton
 * through ButtonBindingBase. The constructor takes the view array from mapBindings, stores the
 * views, clears their tags and calls invalidateAll. That sets a single dirty bit, and
 * executeBindings clears it without touching any view, because no variables are stored.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.ViewIds;

public class ButtonBinding extends ButtonBindingBase {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // actionButton is located by its id and lands at index 1 of the two-slot array; index 0
        // holds the root.
        sViewsWithIds.put(ViewIds.actionButton, 1);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, so
     * hasPendingBindings stays true until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public ButtonBinding(
            DataBindingComponent root, View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 2, sIncludes, sViewsWithIds));
    }
    public ButtonBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view, 0
        , (Button) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Concrete binding for a frame layout that wraps a search-results linear layout. The root frame
 * and the inner layout are resolved from the inflated tree, and the inner layout is handed to
 * SearchResultsBinding. Nothing is bound, so each pass only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quadaro.mindmeister.ViewIds;

public class FrameContentBinding extends SearchResultsBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The search results layout is located by id and placed in slot 1, which the
        // three-argument constructor casts to LinearLayout; a view of another type in that slot
        // would fail the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.searchResultsLayout, 1);
    }
    // views
    @NonNull
    public final FrameLayout container;

    public FrameContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 holds the root frame layout and slot 1 the search results layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }
    public FrameContentBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Zero observed fields.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);

        setRootTag(root);
        // Leaves only the full-pass bit set and requests the first pass.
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
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps no variable.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are never accepted.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flags makes hasPendingBindings report false until invalidateAll is
            // called again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

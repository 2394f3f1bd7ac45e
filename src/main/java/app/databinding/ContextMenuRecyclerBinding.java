/*
 * Wraps a layout whose only view is a ContextMenuRecycleView, with no variables and nothing to
 * bind. The dirty-flag cycle still runs: the constructor's invalidateAll marks one bit and
 * schedules a rebind, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.view.ContextMenuRecycleView;

public class ContextMenuRecyclerBinding extends ContextMenuRecyclerBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;

  public ContextMenuRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // There is one view to map; bindings[0] is the recycler, which is handed to the base class.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public ContextMenuRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ContextMenuRecycleView) bindings[0]
        );
    this.mRecyclerView.setTag(null);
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
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Returns true for any id and stores nothing.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
          // Clearing the flags is the whole pass, so hasPendingBindings returns false until the
          // next invalidateAll.
          mDirtyFlags = 0x0L;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Builds the empty-state binding from an inflated view tree. The static id table tells
 * ViewDataBinding.mapBindings which child views go into slots 1 to 3, slot 0 is the root, and the
 * constructor hands the three views to the base class. The layout has no variables and no observed
 * fields, so the dirty flag only tracks whether the first, empty binding pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.ViewIds;

public class EmptyStateBindingImpl extends EmptyStateBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root, so the size of 4
   * passed to mapBindings covers the root plus these three views.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.title_view, 1);
    sViewsWithIds.put(ViewIds.button_container, 2);
    sViewsWithIds.put(ViewIds.action_button, 3);
  }

  /**
   * All bits are set, so pending work is reported until the constructor's invalidateAll() sets the single flag
   * bit.
   */
  public long mDirtyFlags = -1L;

  public final LinearLayout rootLayout;

  public EmptyStateBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public EmptyStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.LinearLayout) bindings[2], (com.google.android.material.button.MaterialButton) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag the inflated root carried before setRootTag links the root view to this
    // binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id and stores nothing, because this layout declares no variables.
    return true;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the whole pass; it is what makes hasPendingBindings() turn false
    // afterwards.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

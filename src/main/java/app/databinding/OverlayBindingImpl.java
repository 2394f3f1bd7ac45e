/*
 * Builds the overlay binding. The root FrameLayout fills slot 0 and the view with the overlay id
 * fills slot 1, two slots in all. With no variables and no observed fields, the dirty flag only
 * records whether the first pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.ViewIds;

public class OverlayBindingImpl extends OverlayBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.overlay_view, 1);
  }

  public long mDirtyFlags = -1L;

  public OverlayBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public OverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root view itself, so overlayLayout doubles as the root and no separate root
    // field is kept.
    super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[0], (android.view.View) bindings[1]);
    this.overlayLayout.setTag(null);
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
      // Bit 1 marks the full rebind, and executeBindings only clears it.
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
    return true;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

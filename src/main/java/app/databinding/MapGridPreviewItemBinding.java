/*
 * Binds the map preview tile. It maps five views and binds no data, so its only use is typed
 * references to them. The dirty-flag methods remain so the data binding runtime can schedule and
 * finish a pass, but executeBindings only resets mDirtyFlags to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.meisterkit.views.RoundImageView;
import com.quadaro.mindmeister.ViewIds;

public class MapGridPreviewItemBinding extends MapGridPreviewBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 4 are located by id. Slot 0, the container root, comes from its binding tag, which
   * gives the five slots passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.previewImage1, 1);
    sViewsWithIds.put(ViewIds.previewImage2, 2);
    sViewsWithIds.put(ViewIds.previewImage3, 3);
    sViewsWithIds.put(ViewIds.previewLabel, 4);
  }

  public long mDirtyFlags = -1L;

  public MapGridPreviewItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public MapGridPreviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (RoundImageView) bindings[1]
        , (RoundImageView) bindings[2]
        , (RoundImageView) bindings[3]
        , (TextView) bindings[4]
        );
    // Only the container's tag is cleared, since the four images and the label were found by id.
    this.previewContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      // With nothing to bind, the single bit 1 is enough to mark a pass as pending.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

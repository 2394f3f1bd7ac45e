/*
 * Binds the map grid screen. mapBindings fills ten slots, among them slot 3 with the binding of
 * the included empty layout, which is registered as a contained child so that its changes,
 * invalidation, lifecycle owner and pending state all pass through this binding. Bit 4 marks a
 * full rebind, bit 2 a new MapGridViewModel, and bit 1 a change reported by the child. Each pass
 * hands the view model to the child, shows the left container only when the model reports recent
 * or favourite, and then runs the child's own pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.mapgrid.MapGridViewModel;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;

public class MapGridBindingImpl extends MapGridBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Ten slots: the root at 0, the left container at 1, the empty container at 2, the included
    // binding at 3, and the six id-mapped views at 4 to 9.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // The layout included inside slot 2, the empty container, gets its binding placed in slot 3.
    sIncludes.setIncludes(2, new String[] {"layout_map_grid_empty"}, new int[] {3}, new int[] {LayoutIds.layout_map_grid_empty});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.tab_layout, 4);
    sViewsWithIds.put(ViewIds.tab_item_first, 5);
    sViewsWithIds.put(ViewIds.tab_item_third, 6);
    sViewsWithIds.put(ViewIds.tab_item_second, 7);
    sViewsWithIds.put(ViewIds.swipe_refresh_layout, 8);
    sViewsWithIds.put(ViewIds.recycler_view, 9);
  }

  /**
   * Starts at -1 so pending work is reported before invalidateAll() sets bit 4.
   */
  public long mDirtyFlags = -1L;

  public final LinearLayout rootLayout;

  public final FrameLayout leftContainer;

  // holds the included empty-state layout
  public final FrameLayout emptyContainer;

  public MapGridBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public MapGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is observed, field 0, the child binding, which onFieldChange routes to
    // onChildChanged.
    super(bindingComponent, root, 1, (MapGridItemBinding) bindings[3],
        (androidx.recyclerview.widget.RecyclerView) bindings[9], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8], (com.google.android.material.tabs.TabItem) bindings[5], (com.google.android.material.tabs.TabLayout) bindings[4], (com.google.android.material.tabs.TabItem) bindings[7], (com.google.android.material.tabs.TabItem) bindings[6]);
    // Registers the child, so changes it reports come back through onFieldChange as local field 0.
    setContainedBinding(this.emptyStateBinding);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.leftContainer = (FrameLayout) bindings[1];
    this.leftContainer.setTag(null);
    this.emptyContainer = (FrameLayout) bindings[2];
    this.emptyContainer.setTag(null);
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
    // A clean parent still reports pending work while the included child has any.
    if (emptyStateBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4L;
    }
    // The child is invalidated too, so a full rebind also redraws the included layout.
    emptyStateBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
      return onChildChanged((MapGridItemBinding) object , fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the child uses the same lifecycle owner as this binding.
    emptyStateBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (21 == variableId) {
      setViewModel((MapGridViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public final boolean onChildChanged(MapGridItemBinding childBinding,
      int childBindingId) {
    // Only field id 0 from the child sets bit 1 and returns true; other ids return false and
    // request no rebind.
    if (childBindingId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(MapGridViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MapGridViewModel viewModel = this.viewModel;
    // Mask 6 covers a new view model (2) and a full rebind (4). For example, flags of 1 from the
    // child alone give 0 here, so only the child's own pass runs.
    long dirtyFlagsAndconstantnull = dirtyFlags & 6L;
    boolean viewModelIsRecentOrFavourite = false;
    // A null model leaves the flag false, so the left container is hidden.
    if ((dirtyFlagsAndconstantnull) != 0 && viewModel != null) {
      // read viewModel.isRecentOrFavourite()
      viewModelIsRecentOrFavourite = viewModel.isRecentOrFavourite();
    }
    if (dirtyFlagsAndconstantnull != 0) {
      this.emptyStateBinding.setViewModel(viewModel);
      ViewExtensionsKt.setVisibleOrGone(this.leftContainer, viewModelIsRecentOrFavourite);
    }
    // Runs every time, so the child's own pending changes are applied even when this binding had
    // none.
    ViewDataBinding.executeBindingsOn(this.emptyStateBinding);
  }
}

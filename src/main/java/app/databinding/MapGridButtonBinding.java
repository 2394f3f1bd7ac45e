/*
 * Binds the maps dashboard screen. It maps eleven views, passes nine of them to
 * MapsDashboardBinding, keeps the root and the add-idea button itself, and routes two button
 * clicks to a MapGridButtonViewModel. executeBindings runs after the constructor's invalidateAll
 * sets bit 2; it attaches the add-idea and floating action button listeners and applies the bottom
 * bar's tab color resource. Setting the view model sets only bit 1, which executeBindings does not
 * act on. The handlers read mMapGridButtonViewModel when clicked, so the model can be set or
 * swapped at any time, and clicks do nothing while it is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quadaro.meisterkit.views.MeisterBottomBar;
import com.quadaro.meisterkit.views.MeisterBottomBarKt;
import com.quadaro.meisterkit.views.RoundImageView;
import com.quadaro.mindmeister.ColorIds;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.mapgrid.MapGridButtonViewModel;

import callback.ClickListener;

public class MapGridButtonBinding extends MapsDashboardBinding implements ClickListener.ClickHandler {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 4 to 10 are found by id and slots 0 to 3 by layout tag. That is eleven slots, matching the
   * count passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.appBar, 4);
    sViewsWithIds.put(ViewIds.collapsingToolbar, 5);
    sViewsWithIds.put(ViewIds.toolbar, 6);
    sViewsWithIds.put(ViewIds.headerImage, 7);
    sViewsWithIds.put(ViewIds.profileImage, 8);
    sViewsWithIds.put(ViewIds.viewPager, 9);
    sViewsWithIds.put(R.id.searchButton, 10);
  }

  public final CoordinatorLayout rootLayout;

  public final MaterialButton addBlitzIdeaButton;

  public final View.OnClickListener addBlitzIdeaListener;

  public final View.OnClickListener createNewMapListener;

  public long mDirtyFlags = -1L;

  public MapGridButtonBinding(DataBindingComponent bindingComponent, View root) {
    // The count 11 must be the highest slot index plus one, because the second constructor reads
    // bindings[10].
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public MapGridButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // These indices must agree with sViewsWithIds and the layout tags: 4 to 10 are the id-mapped
    // views, and 2 and 3 are the tagged fab and bottom bar.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[4]
        , (CollapsingToolbarLayout) bindings[5]
        , (ImageView) bindings[7]
        , (MeisterBottomBar) bindings[3]
        , (FloatingActionButton) bindings[2]
        , (RoundImageView) bindings[8]
        , (ImageButton) bindings[10]
        , (Toolbar) bindings[6]
        , (ViewPager2) bindings[9]
        );
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.addBlitzIdeaButton = (MaterialButton) bindings[1];
    this.addBlitzIdeaButton.setTag(null);
    // Only the tagged views in slots 0 to 3 have their tags cleared; the id-mapped views are left
    // as they are.
    this.bottomBar.setTag(null);
    this.fab.setTag(null);
    setRootTag(root);
    // listeners
    this.addBlitzIdeaListener = new ClickListener(this, 1);
    this.createNewMapListener = new ClickListener(this, 2);
    // Called after both listeners exist, because the rebind it schedules attaches them.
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
      mDirtyFlags = 2L;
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
    // 21 is this binding's variable id for its view model; any other id is declined with false.
    if (21 == variableId) {
      setMapGridButtonViewModel((MapGridButtonViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMapGridButtonViewModel(MapGridButtonViewModel MapGridButtonViewModel) {
    this.mMapGridButtonViewModel = MapGridButtonViewModel;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Only bit 2 is tested, so these one-time setups run on a full invalidation and not on a model
    // change.
    if ((dirtyFlags & 2L) != 0) {
      this.addBlitzIdeaButton.setOnClickListener(addBlitzIdeaListener);
      // The bottom bar's tab colors come from a fixed color resource, not from the view model.
      MeisterBottomBarKt.setTabResource(this.bottomBar, ColorIds.bottomBarTabs);
      this.fab.setOnClickListener(createNewMapListener);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId,  View callbackArg_0) {
    // Source 1 comes from addBlitzIdeaListener on the add-idea button, and 2 from
    // createNewMapListener on the floating action button. Any other id is ignored.
    switch(sourceId) {
      case 1: {
        MapGridButtonViewModel viewModel = mMapGridButtonViewModel;
        if (viewModel != null) {
          viewModel.onAddBlitzIdeaClicked();
        }
        break;
      }
      case 2: {
        MapGridButtonViewModel viewModel = mMapGridButtonViewModel;
        if (viewModel != null) {
          viewModel.showCreateNewMapOptions();
        }
        break;
      }
    }
  }
}

/*
 * Declares the views of the map grid screen: tabs, a swipe-to-refresh list and a nested binding
 * for its empty state, plus a view model field that subclasses set. The nested Folder binding
 * wires the folder screen's action button and fab to a MapGridButtonViewModel. Its constructor
 * builds one ClickListener per button and ends with invalidateAll(), so the first pass attaches
 * both listeners. The listeners read the view model field only when a click arrives, so a model
 * set later works without any rebinding, and a click with no model does nothing.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.quadaro.mindmeister.feature.mapgrid.MapGridViewModel;
import android.util.SparseIntArray;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.mapgrid.MapGridButtonViewModel;
import callback.ClickListener;

/**
 * emptyStateBinding is the binding of the included empty layout, typed as MapGridItemBinding; the
 * other fields are plain views handed in by the subclass constructor.
 */
public abstract class MapGridBinding extends ViewDataBinding {
  public final MapGridItemBinding emptyStateBinding;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TabItem tabItemFirst;

  public final TabLayout tabLayout;

  public final TabItem tabItemSecond;

  public final TabItem tabItemThird;

  /**
   * Written by the subclass's setViewModel; assigning it directly schedules no rebind.
   */
  public MapGridViewModel viewModel;

  public MapGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapGridItemBinding emptyStateBinding, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout, TabItem tabItemFirst, TabLayout tabLayout,
      TabItem tabItemSecond, TabItem tabItemThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStateBinding = emptyStateBinding;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabItemFirst = tabItemFirst;
    this.tabLayout = tabLayout;
    this.tabItemSecond = tabItemSecond;
    this.tabItemThird = tabItemThird;
  }

  /**
   * Binds the folder screen (map_grid_base): its action button and fab send clicks to the
   * MapGridButtonViewModel.
   */
  public static class Folder extends MapGridBaseBinding implements ClickListener.ClickHandler {

      public static final IncludedLayouts includes = null;
      public static final SparseIntArray sViewsWithIds;

      static {
          // Slots 3 to 5 are found by view id; slots 0 to 2 (root, action button, fab) are not in
          // this table, so they come from the layout's binding tags.
          sViewsWithIds = new SparseIntArray();
          sViewsWithIds.put(ViewIds.app_bar, 3);
          sViewsWithIds.put(ViewIds.toolbar, 4);
          sViewsWithIds.put(ViewIds.fragment_container, 5);
      }

      public final CoordinatorLayout rootLayout;
      public final MaterialButton actionButton;
      public final View.OnClickListener firstClickListener;
      public final View.OnClickListener secondClickListener;
      /**
       * Bit 2 asks for the click listeners to be attached and bit 1 records a new view model; the
       * value -1 set in the constructor makes the binding report pending work until
       * invalidateAll() narrows it to 2.
       */
      public long dirtyFlags;

      public Folder(DataBindingComponent bindingComponent, View root) {
          this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
      }

      public Folder(DataBindingComponent bindingComponent, View root, Object[] bindings) {
          super(bindingComponent, root, 0,
                  (AppBarLayout) bindings[3],
                  (FragmentContainerView) bindings[5],
                  (FloatingActionButton) bindings[2],
                  (Toolbar) bindings[4]);
          // Set first so the flag is non-zero from the start; invalidateAll() at the end of the
          // constructor replaces it with bit 2.
          this.dirtyFlags = -1L;
          this.rootLayout = (CoordinatorLayout) bindings[0];
          this.rootLayout.setTag(null);
          this.actionButton = (MaterialButton) bindings[1];
          this.actionButton.setTag(null);
          // The FloatingActionButton from bindings[2] went to the base class in super(), which
          // exposes it as fab.
          this.fab.setTag(null);
          setRootTag(root);
          // The fab gets id 2 (showCreateNewMapOptions) and the action button gets id 1
          // (onAddBlitzIdeaClicked).
          this.firstClickListener = new ClickListener(this, 2);
          this.secondClickListener = new ClickListener(this, 1);
          // Called after both listeners are assigned, because the pass it schedules attaches them
          // and would otherwise attach null.
          invalidateAll();
      }

      @Override
      public boolean hasPendingBindings() {
          synchronized (this) {
              if (this.dirtyFlags != 0) {
                  return true;
              }
          }
          return false;
      }

      @Override
      public void invalidateAll() {
          synchronized (this) {
              this.dirtyFlags = 2L;
          }
          requestRebind();
      }

      @Override
      public boolean onFieldChange(int localFieldID, Object object, int fieldId) {
          return false;
      }

      @Override
      public boolean setVariable(int variableId, Object variable) {
          // 21 is the only variable id this binding takes; any other id returns false and leaves
          // the binding unchanged.
          if (21 == variableId) {
              setViewModel((MapGridButtonViewModel) variable);
              return true;
          }
          return false;
      }

      /**
       * Stores the model and sets bit 1. executeBindings() never tests that bit, because the click
       * handlers read this.viewModel at click time, so a new model takes effect without
       * reattaching listeners.
       */
      public void setViewModel(MapGridButtonViewModel viewModel) {
          this.viewModel = viewModel;
          synchronized (this) {
              dirtyFlags |= 1L;
          }
          notifyPropertyChanged(21);
          super.requestRebind();
      }

      @Override
      public void executeBindings() {
          // The flags are copied and cleared under the lock, so a change that arrives during the
          // pass sets new bits for a later pass instead of being lost.
          long dirtyFlags;
          synchronized (this) {
              dirtyFlags = this.dirtyFlags;
              this.dirtyFlags = 0L;
          }
          // Only a full rebind (bit 2) attaches the listeners; for example, flags of 1 from
          // setViewModel alone skip this block.
          if ((dirtyFlags & 2L) != 0L) {
              this.actionButton.setOnClickListener(this.secondClickListener);
              this.fab.setOnClickListener(this.firstClickListener);
          }
      }

      /**
       * Shared entry point for both ClickListener instances: id 1 comes from the action button and
       * id 2 from the fab, and any other id falls through with no effect.
       */
      @Override
      public final void _internalCallbackOnClick(int id, View view) {
          switch (id) {
              case 1:
                  MapGridButtonViewModel viewModel2 = this.viewModel;
                  if (viewModel2 != null) {
                      viewModel2.onAddBlitzIdeaClicked();
                  }
                  break;
              case 2:
                  MapGridButtonViewModel viewModel3 = this.viewModel;
                  if (viewModel3 != null) {
                      viewModel3.showCreateNewMapOptions();
                  }
                  break;
          }
      }
  }
}

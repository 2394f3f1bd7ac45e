package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.quadaro.mindmeister.feature.mapgrid.MapGridViewModel;

/**
 * Grid screen with tabs, a swipe-to-refresh list and an included empty-state binding. The
 * implementation's setViewModel also forwards the view model to the empty state.
 */
public abstract class MapGridBinding extends ViewDataBinding {
  /**
   * Child binding for the included empty layout. Its dirty state, rebinds and lifecycle owner
   * follow this binding's.
   */
  public final MapGridItemBinding emptyStateBinding;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TabItem tabItemFirst;

  public final TabLayout tabLayout;

  public final TabItem tabItemSecond;

  public final TabItem tabItemThird;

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
}

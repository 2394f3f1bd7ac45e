/*
 * Abstract base for the maps dashboard screen. It holds nine views passed in by
 * MapGridButtonBinding, plus the MapGridButtonViewModel that the subclass's click handlers read.
 * The constructor only stores the views; listener setup, the bottom bar tab colors and model
 * handling live in the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quadaro.meisterkit.views.MeisterBottomBar;
import com.quadaro.meisterkit.views.RoundImageView;
import com.quadaro.mindmeister.feature.mapgrid.MapGridButtonViewModel;

public abstract class MapsDashboardBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ImageView headerImage;

  public final MeisterBottomBar bottomBar;

  public final FloatingActionButton fab;

  public final RoundImageView profileImage;

  public final ImageButton searchButton;

  public final Toolbar toolbar;

  public final ViewPager2 viewPager;

  /**
   * Read by the subclass at click time, so it may be set after the views are bound; while it is
   * null, clicks are ignored.
   */
  public MapGridButtonViewModel mMapGridButtonViewModel;

  public MapsDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, ImageView headerImage,
      MeisterBottomBar bottomBar, FloatingActionButton fab, RoundImageView profileImage,
      ImageButton searchButton, Toolbar toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.headerImage = headerImage;
    this.bottomBar = bottomBar;
    this.fab = fab;
    this.profileImage = profileImage;
    this.searchButton = searchButton;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}

/*
 * Abstract base for the map screen layout, together with the current MapViewModel. It stores the
 * coordinator, map view, floating menu, banner, two cards, eight image buttons, two linear
 * layouts, the container and the bottom bar binding. The constructor only copies the views it is
 * handed into final fields. A concrete subclass must pass them in the parameter order shown, which
 * differs from the field declaration order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuContainerView;
import com.quadaro.mindmeister.feature.map2.view.MapView;
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;
import com.quadaro.mindmeister.view.banner.MapViewBanner;

public abstract class MapScreenBinding extends ViewDataBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final FloatingMenuContainerView floatingMenu;

  /**
   * Typed as MapBottomBarBaseBinding rather than as a View, so the bottom bar is reached through
   * its own binding object.
   */
  public final MapBottomBarBaseBinding bottomBarBinding;

  public final MapView mapView;

  public final LinearLayout linearLayout1;

  public final LinearLayout linearLayout2;

  public final CardView firstCard;

  public final ImageButton imageButton1;

  public final ImageButton imageButton2;

  public final ImageButton imageButton3;

  public final ImageButton imageButton4;

  public final ImageButton imageButton5;

  public final ImageButton imageButton6;

  public final ImageButton imageButton7;

  public final ImageButton imageButton8;

  public final CardView secondCard;

  public final MapViewBanner banner;

  public final ConstraintLayout container;

  /**
   * Stored here for the concrete binding to read; it is null until one is set.
   */
  public MapViewModel mMapViewModel;

  public MapScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapViewBanner banner, CardView firstCard, ImageButton imageButton1, ImageButton imageButton2,
      ImageButton imageButton3, ImageButton imageButton4, ImageButton imageButton5,
      ImageButton imageButton6, ImageButton imageButton7, ImageButton imageButton8,
      CardView secondCard, ConstraintLayout container, CoordinatorLayout coordinatorLayout,
      FloatingMenuContainerView floatingMenu, MapBottomBarBaseBinding bottomBarBinding,
      MapView mapView, LinearLayout linearLayout1, LinearLayout linearLayout2) {
    // Parameters are assigned by name. Swapping two arguments of the same type, such as two
    // ImageButtons, would compile but store the wrong view in each field.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.firstCard = firstCard;
    this.imageButton1 = imageButton1;
    this.imageButton2 = imageButton2;
    this.imageButton3 = imageButton3;
    this.imageButton4 = imageButton4;
    this.imageButton5 = imageButton5;
    this.imageButton6 = imageButton6;
    this.imageButton7 = imageButton7;
    this.imageButton8 = imageButton8;
    this.secondCard = secondCard;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.floatingMenu = floatingMenu;
    this.bottomBarBinding = bottomBarBinding;
    this.mapView = mapView;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
  }
}

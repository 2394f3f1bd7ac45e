/*
 * Abstract base for an announcement card in the map grid. It stores the title, body text and
 * action button views, plus the current MapGridItem.Announcement, which MapGridCardBinding fills
 * and renders through setMapGridItemViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quadaro.mindmeister.feature.mapgrid.MapGridItem;

public abstract class MapGridAnnouncementBinding extends ViewDataBinding {
  public final TextView textView;

  public final MaterialButton actionButton;

  public final TextView titleView;

  /**
   * Null until a model is set; the concrete binding then writes null text to all three views.
   */
  public MapGridItem.Announcement mMapGridItemViewModel;

  public MapGridAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, MaterialButton actionButton, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.actionButton = actionButton;
    this.titleView = titleView;
  }

  public abstract void setMapGridItemViewModel(MapGridItem.Announcement mapGridItemViewModel);
}

/*
 * Declares the views of a map grid item, a thumbnail, a layout, a title and a subtitle, and two
 * variables, an empty-item model and the grid view model. Subclasses implement both setters and
 * decide how each one schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.mapgrid.MapGridEmptyItem;
import com.quadaro.mindmeister.feature.mapgrid.MapGridViewModel;

public abstract class MapGridItemBinding extends ViewDataBinding {
  public final LinearLayout itemLayout;

  public MapGridEmptyItem item;

  public final TextView subtitleView;

  public final ImageView thumbnailView;

  public final TextView titleView;

  public MapGridViewModel viewModel;

  public MapGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnailView, LinearLayout itemLayout, TextView subtitleView,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailView = thumbnailView;
    this.itemLayout = itemLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  /**
   * The base class only holds the field; the subclass setter is expected to store the item and
   * record the change.
   */
  public abstract void setItem(MapGridEmptyItem item);

  public abstract void setViewModel(MapGridViewModel viewModel);
}

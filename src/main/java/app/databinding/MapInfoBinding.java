/*
 * Holds the six text views of a map-info layout and a MapInfoViewModel reference. The constructor
 * stores each view exactly as passed and hands the local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel;

public abstract class MapInfoBinding extends ViewDataBinding {
  public final TextView dateView;

  public final TextView idView;

  public final TextView nameView;

  public final TextView ownerView;

  public final TextView sizeView;

  public final TextView statusView;

  /**
   * Public and unobserved: assigning it directly does not schedule a rebind.
   */
  public MapInfoViewModel viewModel;

  public MapInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateView, TextView idView, TextView nameView, TextView ownerView, TextView sizeView,
      TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateView = dateView;
    this.idView = idView;
    this.nameView = nameView;
    this.ownerView = ownerView;
    this.sizeView = sizeView;
    this.statusView = statusView;
  }
}

/*
 * Declares a popup banner's views, a card, an icon, an arrow, a title, a subtitle and a count,
 * together with two variables, an icon drawable and a MapViewBannerViewModel. Subclasses implement
 * both setters to store the value and schedule a rebind, and the banner container calls them
 * during its own pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.view.banner.MapViewBannerViewModel;

public abstract class PopupBannerBinding extends ViewDataBinding {
  public final ImageView arrowView;

  public final CardView cardView;

  public final TextView countText;

  /**
   * Written by the subclass's setIcon and read during its binding pass; assigning it directly
   * schedules no rebind.
   */
  public Drawable icon;

  public final ImageView iconView;

  public MapViewBannerViewModel viewModel;

  public final TextView subtitleText;

  public final TextView titleText;

  public PopupBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowView, CardView cardView, ImageView iconView, TextView titleText,
      TextView subtitleText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowView = arrowView;
    this.cardView = cardView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
  }

  public abstract void setIcon(Drawable icon);

  public abstract void setViewModel(MapViewBannerViewModel viewModel);
}

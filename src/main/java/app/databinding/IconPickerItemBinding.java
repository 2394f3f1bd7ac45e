/*
 * Declares the views and the PositionItem variable of an icon picker row (an icon, a badge and a
 * title). It inflates that row's layout into a concrete binding chosen by the data binding
 * library, and the subclass implements setOption.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.feature.image.PickerItem;

public abstract class IconPickerItemBinding extends ViewDataBinding {

  public PickerItem.PositionItem mOption;

  public final ImageView mIconView;

  public final ImageView mBadgeView;

  public final TextView mTitle;

  public IconPickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ImageView badgeView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mIconView = iconView;
    this.mBadgeView = badgeView;
    this.mTitle = title;
  }

  public abstract void setOption(PickerItem.PositionItem option);

  public static IconPickerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IconPickerItemBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the row to a
    // container. The cast assumes the layout resolves to this binding type.
    return (IconPickerItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.iconPickerItem, null, false, component);
  }
}

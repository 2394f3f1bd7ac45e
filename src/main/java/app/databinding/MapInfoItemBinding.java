/*
 * Base for a map info item made of five text views. The static inflate methods inflate the
 * map_info_item layout through ViewDataBinding.inflateInternal and cast the result, so the caller
 * gets whichever binding the data-binding component creates for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.LayoutIds;

public abstract class MapInfoItemBinding extends ViewDataBinding {
  public final TextView detailText;

  public final TextView footerText;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final TextView tertiaryText;

  public MapInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detailText, TextView footerText, TextView primaryText, TextView secondaryText,
      TextView tertiaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailText = detailText;
    this.footerText = footerText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  /**
   * Uses the default component from DataBindingUtil; attachToRoot has its usual LayoutInflater
   * meaning.
   */
  public static MapInfoItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapInfoItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the binding created for the layout is not a
    // MapInfoItemBinding.
    return (MapInfoItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.map_info_item, root, attachToRoot, component);
  }
}

/*
 * Abstract binding base for a picker cell that holds a PickerItem.ColorItem. inflate builds the
 * layout named by LayoutIds.imageItem through the data binding library. Subclasses such as
 * ImageBinding implement setImage to push the item into the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.feature.image.PickerItem;

public abstract class ColorSelectionBinding extends ViewDataBinding {
  public PickerItem.ColorItem mImage;

  public ColorSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ColorSelectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColorSelectionBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passing a null parent with attach set to false leaves the inflated root detached, so the
    // caller must add it to a parent.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.imageItem, null, false, component);
  }

  public abstract void setImage(PickerItem.ColorItem image);
}

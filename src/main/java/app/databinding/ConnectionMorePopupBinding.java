/*
 * Declares the view references and the MapViewModel variable for a popup binding. A concrete
 * subclass fills these fields from an inflated view tree. The static inflate methods build that
 * tree from the LayoutIds.map_bottom_bar layout through the data binding library and return the
 * binding unattached to any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;

public abstract class ConnectionMorePopupBinding extends ViewDataBinding {

  public final Button closeButton;

  public final Button undoButton;

  public final Button redoButton;

  public final Button addButton;

  public final Button deleteButton;

  public final MaterialDivider topDivider;

  public final MaterialDivider middleDivider;

  public final MaterialDivider bottomDivider;

  public final MaterialDivider sectionDivider;

  public final MaterialDivider footerDivider;

  public final Button confirmButton;

  /**
   * Holds the bound view model. The subclass sets it in setViewModel and reads it again on every
   * click, so clicks always act on the latest value.
   */
  public MapViewModel mViewModel;

  public ConnectionMorePopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton, Button undoButton, Button redoButton, Button addButton,
      Button deleteButton, MaterialDivider topDivider, MaterialDivider middleDivider,
      MaterialDivider bottomDivider, MaterialDivider sectionDivider, MaterialDivider footerDivider,
      Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.addButton = addButton;
    this.deleteButton = deleteButton;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.sectionDivider = sectionDivider;
    this.footerDivider = footerDivider;
    this.confirmButton = confirmButton;
  }

  public static ConnectionMorePopupBinding inflate(LayoutInflater inflater) {
    // Delegates with the library's default binding component, so no custom component is involved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectionMorePopupBinding inflate(LayoutInflater inflater,
      Object dummyDEPRECATED) {
    // A null parent with attachToParent false means the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.map_bottom_bar, null, false, dummyDEPRECATED);
  }
}

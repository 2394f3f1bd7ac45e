/*
 * Abstract base for the undo/redo bar binding. It holds the two buttons and the view model, and
 * offers factory methods that inflate the mapDialog layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;

abstract public class MapDialogBinding extends androidx.databinding.ViewDataBinding {

  public MapDialogBinding(@Nullable Object _bindingComponent, View _root, int _localFieldCount
        , Button firstButton
        , Button secondButton
         ) {
    super(_bindingComponent, _root, _localFieldCount
      );
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Nullable
  public MapViewModel mViewModel;
  // views
  @androidx.annotation.NonNull
  public final Button firstButton;
  @androidx.annotation.NonNull
  public final Button secondButton;

  public static MapDialogBinding inflate(@NonNull LayoutInflater inflater) {
   // Uses the default binding component set on DataBindingUtil.
   return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static MapDialogBinding inflate(@NonNull LayoutInflater inflater,
  @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, then casts the binding created for mapDialog
    // to this type.
    return ((MapDialogBinding) inflateInternal(inflater, LayoutIds.mapDialog, null, false, bindingComponent));
  }
}

/*
 * Abstract base for the node icon picker binding. It holds eleven views, one nested header binding
 * and a nullable NodeIconPickerViewModel. The constructor stores each argument in its matching
 * final field. A subclass supplies these from its bindings array and fills mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel;
import com.quadaro.mindmeister.feature.image.color.ColorPickerView;

abstract public class NodeIconPickerBinding extends androidx.databinding.ViewDataBinding {

  public NodeIconPickerBinding(@Nullable Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton imageButton
        , ColorPickerView colorPicker
        , TextView titleView
        , ImageView iconView
        , RecyclerView iconList
        , TextView labelView
        , TextView hintView
        , View divider
        , EditText searchField
        , IconPickerBindingBase headerBinding
        , TextView countView
        , Barrier barrier
         ) {
    super(_bindingComponent, _root, _localFieldCount
      );
    this.imageButton = imageButton;
    this.colorPicker = colorPicker;
    this.titleView = titleView;
    this.iconView = iconView;
    this.iconList = iconList;
    this.labelView = labelView;
    this.hintView = hintView;
    this.divider = divider;
    this.searchField = searchField;
    // headerBinding is the binding of a nested layout, not a view.
    this.headerBinding = headerBinding;
    this.countView = countView;
    this.barrier = barrier;
  }

  @Nullable
  public NodeIconPickerViewModel mViewModel;
  // views
  @androidx.annotation.NonNull
  public final ImageButton imageButton;
  @androidx.annotation.NonNull
  public final ColorPickerView colorPicker;
  @androidx.annotation.NonNull
  public final TextView titleView;
  @androidx.annotation.NonNull
  public final ImageView iconView;
  @androidx.annotation.NonNull
  public final RecyclerView iconList;
  @androidx.annotation.NonNull
  public final TextView labelView;
  @androidx.annotation.NonNull
  public final TextView hintView;
  @androidx.annotation.NonNull
  public final View divider;
  @androidx.annotation.NonNull
  public final EditText searchField;
  @androidx.annotation.NonNull
  public final IconPickerBindingBase headerBinding;
  @androidx.annotation.NonNull
  public final TextView countView;
  @androidx.annotation.NonNull
  public final Barrier barrier;
}

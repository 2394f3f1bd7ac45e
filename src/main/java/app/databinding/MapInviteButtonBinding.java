/*
 * Abstract base for a single-button binding driven by a MapViewModel. It stores the button passed
 * from the subclass's bindings array and declares setViewModel, which a containing binding such as
 * MapTopBarBinding calls to hand its model down.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;

abstract public class MapInviteButtonBinding extends androidx.databinding.ViewDataBinding {

  public MapInviteButtonBinding(@Nullable Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton button
         ) {
    super(_bindingComponent, _root, _localFieldCount
      );
    this.button = button;
  }
  public abstract void setViewModel(@Nullable MapViewModel viewModel);

  @Nullable
  public MapViewModel mViewModel;
  // views
  @androidx.annotation.NonNull
  public final MaterialButton button;
}

/*
 * Abstract base of the create-map binding. It holds the two named buttons and the view model
 * reference. Subclasses pass the buttons in from their bindings array and fill mViewModel through
 * setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.quadaro.mindmeister.feature.newmap.CreateMapViewModel;

abstract public class CreateMapBindingBase extends androidx.databinding.ViewDataBinding {

  public CreateMapBindingBase(@Nullable Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton primaryButton
        , MaterialButton secondaryButton
         ) {
    super(_bindingComponent, _root, _localFieldCount
      );
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Nullable
  public CreateMapViewModel mViewModel;
  // views
  @androidx.annotation.NonNull
  public final MaterialButton primaryButton;
  @androidx.annotation.NonNull
  public final MaterialButton secondaryButton;
}

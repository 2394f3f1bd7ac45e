/*
 * Holds an overlay layout's root FrameLayout and one inner View as final fields, and passes the
 * component, root and local field count straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class OverlayBinding extends ViewDataBinding {
  public final FrameLayout overlayLayout;

  public final View overlayView;

  public OverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout overlayLayout, View overlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlayLayout = overlayLayout;
    this.overlayView = overlayView;
  }
}

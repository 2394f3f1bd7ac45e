/*
 * Holds the three views of an empty-state layout, a title, a button container and an action
 * button, as final fields that a subclass fills once through this constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class EmptyStateBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final LinearLayout buttonContainer;

  public final TextView titleView;

  /**
   * The local field count goes unchanged to ViewDataBinding, and the three views are stored
   * exactly as passed, without null checks.
   */
  public EmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, LinearLayout buttonContainer, MaterialButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.buttonContainer = buttonContainer;
    this.actionButton = actionButton;
  }
}

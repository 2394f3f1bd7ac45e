/*
 * Holds the actionButton view used by ButtonBinding and passes the root, view and local field
 * count on to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBindingBase extends ViewDataBinding {
    public final Button actionButton;

    public ButtonBindingBase(Object root, View view, int localFieldCount, Button button) {
        super(root, view, localFieldCount);
        this.actionButton = button;
    }
}

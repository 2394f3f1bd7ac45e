/*
 * Holds the four toolbar views (back, menu and action buttons plus the title text) as final fields
 * set once in the constructor. It declares no variables, so nothing here writes to these views
 * after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBindingBase extends ViewDataBinding {

    public ToolbarBindingBase(Object bindingComponent, View root, int localFieldCount, ImageButton backButton, MaterialButton menuButton, ImageButton actionButton, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.actionButton = actionButton;
        this.titleView = titleView;
    }

    public final ImageButton backButton;
    public final MaterialButton menuButton;

    public final ImageButton actionButton;

    public final TextView titleView;

}

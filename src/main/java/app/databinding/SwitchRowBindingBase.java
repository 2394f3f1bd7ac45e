/*
 * Holds the label and switch views of a switch row and the item bound to them. Both views are
 * fixed at construction; subclasses implement setItem to store a new item and trigger a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.floatingmenu.SwitchItemViewModel;

public abstract class SwitchRowBindingBase extends ViewDataBinding {

    public SwitchItemViewModel item;

    public SwitchRowBindingBase(Object bindingComponent, View root, int localFieldCount, TextView label, SwitchCompat toggle) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.toggle = toggle;
    }
    public final TextView label;

    public final SwitchCompat toggle;

    public abstract void setItem(SwitchItemViewModel item);

}

/*
 * Abstract binding base for one text view showing a floating menu item. Subclasses implement
 * bindItem, and the item field has the same FloatingMenuItemViewModel type.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.floatingmenu.FloatingMenuItemViewModel;

public abstract class TextItemBinding extends ViewDataBinding {
    public final TextView textView;
    public FloatingMenuItemViewModel item;

    public TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
    public abstract void bindItem(FloatingMenuItemViewModel item);

}

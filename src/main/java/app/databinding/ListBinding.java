/*
 * Abstract binding base holding one ListView, which ListLinearBinding passes in after finding it
 * by id; it adds no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

public abstract class ListBinding extends ViewDataBinding {
    public final ListView listView;

    public ListBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }
}

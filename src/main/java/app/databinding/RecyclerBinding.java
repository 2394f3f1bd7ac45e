/*
 * Abstract base for bindings whose layout is a single RecyclerView, which the subclass passes in
 * from its bindings array.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract public class RecyclerBinding extends androidx.databinding.ViewDataBinding {

  public RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
         ) {
    super(_bindingComponent, _root, _localFieldCount
      );
    this.recyclerView = recyclerView;
  }

  // views
  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;
}

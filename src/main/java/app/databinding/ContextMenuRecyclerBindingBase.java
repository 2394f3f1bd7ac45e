/*
 * Holds the ContextMenuRecycleView reference for the recycler binding. The subclass pulls the view
 * from its bindings array and passes it in through this constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.view.ContextMenuRecycleView;

public abstract class ContextMenuRecyclerBindingBase extends ViewDataBinding {

  public final ContextMenuRecycleView mRecyclerView;

  public ContextMenuRecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ContextMenuRecycleView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecyclerView = recyclerView;
  }
}

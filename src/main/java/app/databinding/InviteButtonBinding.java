/*
 * Binds a single button to a MapViewModel, so tapping it calls onInviteClick on the current model.
 * The one ClickListener, id 1, is attached only on a full rebind (dirty bit 0x2), which
 * invalidateAll sets in the constructor. Replacing the view model sets bit 0x1, which
 * executeBindings only clears, because the click handler reads mViewModel when the tap happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;

public class InviteButtonBinding extends MapInviteButtonBinding implements ClickListener.ClickHandler {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;
  // listeners
  public final View.OnClickListener callback1;

  public long mDirtyFlags = -1L;
  public InviteButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The root view itself is the button, at index 0 of a one-slot bindings array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public InviteButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[0]
        );
    this.button.setTag(null);
    setRootTag(root);
    callback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 21 is the only variable accepted. Other ids return false and are ignored.
    if (21 == variableId) {
      setViewModel((com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel ViewModel) {
    // No view changes when the model changes. The new model takes effect on the next tap through
    // the click handler.
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(callback1);
        }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // sourceId is not checked because this binding has only one listener. With a null model the
    // tap is ignored.
    com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        viewModel.onInviteClick();
    }
  }
}

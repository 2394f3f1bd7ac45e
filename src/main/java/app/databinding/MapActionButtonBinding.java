/*
 * Binds a single button to a MapViewModel, so a tap calls onInviteClick on whatever model is
 * current at that moment. The ClickListener with id 1 is attached to the button only during a full
 * rebind (bit 0x2). A model change only sets bit 0x1, which executeBindings clears without
 * touching the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;

public class MapActionButtonBinding extends MapViewModelButtonBinding implements ClickListener.ClickHandler {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;
  // listeners
  public final View.OnClickListener callback1;

  public long mDirtyFlags = -1L;
  public MapActionButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One bound view: the root, which is the button, at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public MapActionButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[0]
        );
    this.button.setTag(null);
    setRootTag(root);
    callback1 = new ClickListener(this, 1);
    // Sets bit 0x2, so the first pass attaches callback1.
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
    // Only id 21 is handled. Any other id returns false.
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
    // The stored model is read at tap time, not during binding.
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
    // Each tap reads mViewModel afresh, and a null model makes the tap a no-op. sourceId is
    // ignored because callback1 is the only listener.
    com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        viewModel.onInviteClick();
    }
  }
}

/*
 * Binds a layout with several root views whose only binding logic is an included invite-button
 * layout. It forwards the MapViewModel, the lifecycle owner, invalidation and pending checks to
 * that included binding. It also runs the included binding's pass at the end of its own. Bit 0x1
 * marks a new model and 0x2 marks a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.LayoutIds;

public class MapTopBarBinding extends MapBaseBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Two slots. The view at index 0 includes the invite text-button layout, whose binding is
    // placed at index 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0
        , new String[] {"map_top_bar_invite_text_button"}
        , new int[] {1}
        , new int[] {LayoutIds.mapTopBarInviteTextButton});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final android.widget.FrameLayout mboundView0;
  @NonNull
  public final MapInviteButtonBinding mboundView1;

  public long mDirtyFlags = -1L;
  public MapTopBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // mapBindings scans every one of the given roots.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
  }

  public MapTopBarBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // roots[0] serves as the base binding's root, and setRootTag(roots) below tags all of them.
    super(bindingComponent, roots[0], 0
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (MapInviteButtonBinding) bindings[1];
    setContainedBinding(this.mboundView1);
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The included binding is invalidated as well, so its listener is rebound.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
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
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner for its own observers.
    mboundView1.setLifecycleOwner(lifecycleOwner);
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
    com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = mViewModel;
        // Mask 0x3: on a new model or a full rebind, the included binding receives the current
        // model, which is null if none is set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setViewModel(viewModel);
        }
        // Called on every pass, so pending work in the included binding runs even when this
        // binding's flags are clear.
        executeBindingsOn(mboundView1);
  }
}

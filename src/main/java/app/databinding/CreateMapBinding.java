/*
 * Binds the create-map layout to a CreateMapViewModel. Four buttons send their clicks to the
 * model, and one button's visibility follows the model's folder flag. Each ClickListener carries
 * an id, and _internalCallbackOnClick switches on that id to pick the model call. Changes are
 * recorded as bits in mDirtyFlags under the object's lock and applied later in executeBindings,
 * which reads and clears them in one step. Bit 0x1 means the view model was replaced and bit 0x2
 * means everything must be rebound. The constructor ends with invalidateAll, so the first pass
 * always wires the listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;

public class CreateMapBinding extends CreateMapBindingBase implements ClickListener.ClickHandler {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;
  @NonNull
  public final com.google.android.material.button.MaterialButton mboundView2;
  @NonNull
  public final com.google.android.material.button.MaterialButton mboundView3;
  // listeners
  public final View.OnClickListener callback4;
  public final View.OnClickListener callback2;
  public final View.OnClickListener callback3;
  public final View.OnClickListener callback1;

  public long mDirtyFlags = -1L;
  public CreateMapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree and returns the five bound views, indexed 0 to 4. There
    // are no includes and no views found only by id, so both static tables are null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public CreateMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index 4 becomes primaryButton and index 1 becomes secondaryButton in the base class. The
    // local field count is 0 because this binding observes nothing.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (com.google.android.material.button.MaterialButton) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the tag removes the marker that mapBindings used to locate the view.
    this.mboundView0.setTag(null);
    this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
    this.mboundView3.setTag(null);
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    setRootTag(root);
    // Each listener carries the id that _internalCallbackOnClick switches on. Per executeBindings,
    // 4 goes to primaryButton (new folder), 2 and 3 go to mboundView2 and mboundView3, and 1 goes
    // to secondaryButton (new mind map).
    callback4 = new ClickListener(this, 4);
    callback2 = new ClickListener(this, 2);
    callback3 = new ClickListener(this, 3);
    callback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing. 0x2 alone already selects every branch in executeBindings,
        // because both masks used there (0x2 and 0x3) include it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 21 is accepted. Any other id returns false and changes nothing. An object
    // of the wrong type for id 21 fails the cast with ClassCastException.
    if (21 == variableId) {
      setViewModel((com.quadaro.mindmeister.feature.newmap.CreateMapViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.quadaro.mindmeister.feature.newmap.CreateMapViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x1 selects only the folder-visibility branch, so listeners are not reattached.
        // Example: with flags at 0 after a pass, this sets 0x1, so the next pass re-reads inFolder
        // but skips the 0x2 listener block.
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
        // The flags are copied and cleared under the lock, so a change made while binding runs
        // sets fresh bits and schedules another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        android.view.View.OnClickListener callback4ViewClick = null;
        android.view.View.OnClickListener callback3ViewClick = null;
        android.view.View.OnClickListener callback2ViewClick = null;
        android.view.View.OnClickListener callback1ViewClick = null;
        com.quadaro.mindmeister.feature.newmap.CreateMapViewModel viewModel = mViewModel;
        boolean viewModelInFolder = false;

        // Mask 0x3 runs on a new view model or on a full rebind. A null view model leaves
        // viewModelInFolder false, and false is what gets passed to setVisibleOrGone for
        // primaryButton.
        if ((dirtyFlags & 0x3L) != 0) {

            // read viewModel.inFolder
            viewModelInFolder = false;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelInFolder = viewModel.getInFolder();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            callback4ViewClick = callback4;
            callback3ViewClick = callback3;
            callback2ViewClick = callback2;
            callback1ViewClick = callback1;
        }
        // The listeners are the same final objects on every pass, and they are only reattached on
        // a full rebind (0x2).
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(callback2ViewClick);
            this.mboundView3.setOnClickListener(callback3ViewClick);
            this.primaryButton.setOnClickListener(callback4ViewClick);
            this.secondaryButton.setOnClickListener(callback1ViewClick);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.primaryButton, viewModelInFolder);
        }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Each case reads mViewModel at the moment of the click, so a tap made while no model is set
    // does nothing.
    switch(sourceId) {
      case 4: {
        boolean viewModelJavaLangObjectNull = false;
        com.quadaro.mindmeister.feature.newmap.CreateMapViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.emitCreateNewFolder();
        }
        break;
      }
      case 2: {
        boolean viewModelJavaLangObjectNull = false;
        com.quadaro.mindmeister.feature.newmap.CreateMapViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.createNewPandaOrgChart();
        }
        break;
      }
      case 3: {
        boolean viewModelJavaLangObjectNull = false;
        com.quadaro.mindmeister.feature.newmap.CreateMapViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.createNewPandaList();
        }
        break;
      }
      case 1: {
        com.quadaro.mindmeister.feature.newmap.CreateMapViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.createNewMindMap();
        }
        break;
      }
    }
  }
}

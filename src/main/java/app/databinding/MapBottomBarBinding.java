package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import callback.ClickListener;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Two buttons whose enabled state follows the view model's firstButtonEnabled and
 * secondButtonEnabled values; clicks go to onFirstButtonClick and onSecondButtonClick.
 */
public class MapBottomBarBinding extends MapDialogBinding implements ClickListener.ClickHandler {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  public final android.widget.FrameLayout mboundView0;
  // listeners
  public final View.OnClickListener callback2;
  public final View.OnClickListener callback1;

  public long mDirtyFlags = -1L;
  public MapBottomBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the root, 1 is secondButton and 2 is firstButton, the reverse of the
    // constructor's argument order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public MapBottomBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: 0 observes the first flow and 1 the second, matching the onFieldChange
    // cases and the registration ids.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    setRootTag(root);
    // Callback 2 goes on firstButton and callback 1 on secondButton; _internalCallbackOnClick must
    // keep that pairing.
    callback2 = new ClickListener(this, 2);
    callback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit layout: 0x1 first flow, 0x2 second flow, 0x4 view model, 0x8 full invalidation. 0xd
        // (0x1|0x4|0x8) re-reads the first flow and 0xe (0x2|0x4|0x8) the second.
        mDirtyFlags = 0x8L;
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
    if (21 == variableId) {
      setViewModel((com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Cases 0 and 1 match the ids passed to updateStateFlowRegistration; any other id
            // returns false and causes no rebind.
            return onChangeFlowFirst((StateFlow<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onChangeFlowSecond((StateFlow<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeFlowFirst(StateFlow<java.lang.Boolean> FlowFirst, int fieldId) {
    // Only fieldId 0 marks the flow dirty; other ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeFlowSecond(StateFlow<java.lang.Boolean> FlowSecond, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        java.lang.Boolean flowSecondValue = null;
        boolean flowSecondValueJavaLangObjectNull = false;
        com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = mViewModel;
        java.lang.Boolean flowFirstValue = null;
        boolean flowFirstValueJavaLangObjectNull = false;
        StateFlow<java.lang.Boolean> viewModelFlowSecond = null;
        StateFlow<java.lang.Boolean> viewModelFlowFirst = null;
        boolean flowSecondValueUnboxed = false;
        boolean flowFirstValueUnboxed = false;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    viewModelFlowFirst = null;
                    boolean viewModelJavaLangObjectNull = false;
                    java.lang.Boolean viewModelFlowFirstGetValue = null;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModelFlowFirst = viewModel.getFirstButtonEnabled();
                    }

                    // Registers slot 0 against the current flow on every pass, so replacing the
                    // view model moves observation to its flow.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelFlowFirst);

                    if((viewModelFlowFirst) != null) {
                        viewModelFlowFirstGetValue = viewModelFlowFirst.getValue();
                    }
                flowFirstValue = viewModelFlowFirstGetValue;

                // a missing value counts as false
                flowFirstValueJavaLangObjectNull = (viewModelFlowFirstGetValue) == (null);
                if (flowFirstValueJavaLangObjectNull) {
                }
                else {
                    flowFirstValueUnboxed = flowFirstValue.booleanValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    viewModelFlowSecond = null;
                    boolean viewModelJavaLangObjectNull_1 = false;
                    java.lang.Boolean viewModelFlowSecondGetValue = null;

                    viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull_1) {
                        viewModelFlowSecond = viewModel.getSecondButtonEnabled();
                    }

                    // Same registration for slot 1 with the second flow.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelFlowSecond);

                    if((viewModelFlowSecond) != null) {
                        viewModelFlowSecondGetValue = viewModelFlowSecond.getValue();
                    }
                flowSecondValue = viewModelFlowSecondGetValue;

                // a missing value counts as false
                flowSecondValueJavaLangObjectNull = (viewModelFlowSecondGetValue) == (null);
                if (flowSecondValueJavaLangObjectNull) {
                }
                else {
                    flowSecondValueUnboxed = flowSecondValue.booleanValue();
                }
            }
        }
        // A null view model, null flow or null value all leave the button disabled.
        if ((dirtyFlags & 0xdL) != 0) {
            this.firstButton.setEnabled(flowFirstValueUnboxed);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on full invalidation; they read mViewModel when clicked.
            this.firstButton.setOnClickListener(callback2);
            this.secondButton.setOnClickListener(callback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.secondButton.setEnabled(flowSecondValueUnboxed);
        }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Each case reads the current view model; with none set, the click is ignored.
    switch(sourceId) {
      case 2: {
        com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onFirstButtonClick();
        }
        break;
      }
      case 1: {
        com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onSecondButtonClick();
        }
        break;
      }
    }
  }
}

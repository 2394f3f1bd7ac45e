/*
 * Binds undo and redo controls to a MapViewModel. The outer class drives two buttons: a tap calls
 * undo or redo, and each button's enabled state follows the model's canUndo or canRedo StateFlow,
 * observed in local field slots 0 and 1. The nested TopBar binds a larger bar, including an
 * included invite-button binding, and observes the model's state flow, view-only flow and loading
 * LiveData. Both classes record changes as dirty bits under their own lock. Their executeBindings
 * methods then apply only the parts those bits select.
 */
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
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quadaro.mindmeister.AttrIds;
import com.quadaro.mindmeister.DrawableIds;
import com.quadaro.mindmeister.IntegerIds;
import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.StringIds;
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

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
    // Three bound views: the root frame at index 0, then the two buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public MapBottomBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2 reserves the observation slots for the canUndo and canRedo flows. Index
    // 2 becomes firstButton and index 1 becomes secondButton.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    setRootTag(root);
    // Id 2 is attached to firstButton and runs undo. Id 1 is attached to secondButton and runs
    // redo.
    callback2 = new ClickListener(this, 2);
    callback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-rebind bit. It is part of masks 0xd, 0xe and 0x8, so one pass sets both
        // enabled states and both listeners.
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
        // 0x4 is part of both 0xd and 0xe. A new model therefore re-reads both flows and moves
        // both observations to the new model's flows.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Called when an observed flow emits, with localFieldId being the slot given to
    // updateStateFlowRegistration. Returning true makes the library request a rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeFlowFirst((StateFlow<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onChangeFlowSecond((StateFlow<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeFlowFirst(StateFlow<java.lang.Boolean> FlowFirst, int fieldId) {
    // Only fieldId 0, a change of the whole value, is handled. Example: canUndo becomes true, bit
    // 0x1 is set, and only the 0xd branch runs, so firstButton is re-enabled and secondButton is
    // left untouched.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeFlowSecond(StateFlow<java.lang.Boolean> FlowSecond, int fieldId) {
    // Same as onChangeFlowFirst, but for canRedo: it sets bit 0x2, so only the 0xe branch and
    // secondButton update.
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

        // 0xf is all four bits. Inside it, 0xd (bits 1, 4 and 8) covers canUndo and 0xe (bits 2, 4
        // and 8) covers canRedo.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    viewModelFlowFirst = null;
                    boolean viewModelJavaLangObjectNull = false;
                    java.lang.Boolean viewModelFlowFirstGetValue = null;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModelFlowFirst = viewModel.getCanUndo();
                    }

                    // Registers the current flow in slot 0, replacing the previous registration,
                    // so later emissions reach onFieldChange with id 0. With no model, null is
                    // passed.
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
                        viewModelFlowSecond = viewModel.getCanRedo();
                    }

                    // Slot 1 holds the canRedo flow, the counterpart of slot 0.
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
        if ((dirtyFlags & 0xdL) != 0) {
            // With no model, flowFirstValueUnboxed stays false and firstButton is disabled.
            this.firstButton.setEnabled(flowFirstValueUnboxed);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listeners are fixed objects and are attached only on a full rebind.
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
    // Each case reads mViewModel at tap time. With no model the tap is ignored.
    switch(sourceId) {
      case 2: {
        com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.undo();
        }
        break;
      }
      case 1: {
        com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.redo();
        }
        break;
      }
    }
  }

  /**
   * Binds the bottom bar (include_map_top_bar) to a MapViewModel, including an included
   * invite-button layout that has its own binding.
   */
  public static class TopBar extends MapBottomBarBaseBinding implements ClickListener.ClickHandler {

      /**
       * Eleven binding slots. The view at index 3, the container layout, includes the
       * invite-button layout, whose binding is placed at index 10.
       */
      public static final IncludedLayouts includes;

      static {
          includes = new IncludedLayouts(11);
          includes.setIncludes(3, new String[]{"map_top_bar_invite_button"}, new int[]{10}, new int[]{LayoutIds.map_top_bar_invite_button});
          // No views are mapped by id alone, so the id table stays null.
          sViewsWithIds = null;
      }

      public static final SparseIntArray sViewsWithIds;
      public final LinearLayout rootLayout;
      public final CardView cardView;
      public final LinearLayout containerLayout;
      /**
       * Binding of the included layout. Its root is shown or hidden together with the controls,
       * and it receives this binding's view model.
       */
      public final MapBaseBinding inviteButton;
      public final View.OnClickListener firstClickListener;
      public final View.OnClickListener secondClickListener;
      public final View.OnClickListener thirdClickListener;
      // Dirty bits: 1 state flow, 2 title flag, 4 busy flag, 8 view model, 16 everything.
      public long dirtyFlags;

      public TopBar(DataBindingComponent bindingComponent, View root) {
          this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, sViewsWithIds));
      }

      public TopBar(DataBindingComponent bindingComponent, View root, Object[] bindings) {
          // Local field count 3: slot 0 holds the state flow, slot 1 the view-only flow and slot 2
          // the loading LiveData.
          super(bindingComponent, root, 3,
                  (FloatingActionButton) bindings[1],
                  (ImageButton) bindings[7],
                  (ImageButton) bindings[6],
                  (ImageButton) bindings[8],
                  (ImageButton) bindings[4],
                  (MaterialDivider) bindings[5],
                  (TextView) bindings[9]);
          // -1 marks everything pending until invalidateAll narrows it to the full-rebind bit.
          this.dirtyFlags = -1L;
          this.fab.setTag(null);
          this.undoButton.setTag(null);
          this.redoButton.setTag(null);
          this.centerButton.setTag(null);
          this.searchButton.setTag(null);
          this.divider.setTag(null);
          this.rootLayout = (LinearLayout) bindings[0];
          this.rootLayout.setTag(null);
          this.cardView = (CardView) bindings[2];
          this.cardView.setTag(null);
          this.containerLayout = (LinearLayout) bindings[3];
          this.containerLayout.setTag(null);
          this.inviteButton = (MapBaseBinding) bindings[10];
          // Links the included binding to this one as its container.
          setContainedBinding(this.inviteButton);
          this.titleText.setTag(null);
          setRootTag(root);
          // firstClickListener (id 3) goes to centerButton, secondClickListener (id 1) to
          // redoButton, and thirdClickListener (id 2) to undoButton.
          this.firstClickListener = new ClickListener(this, 3);
          this.secondClickListener = new ClickListener(this, 1);
          this.thirdClickListener = new ClickListener(this, 2);
          invalidateAll();
      }

      @Override
      public boolean hasPendingBindings() {
          synchronized (this) {
              if (this.dirtyFlags != 0) {
                  return true;
              }
          }
          // Pending work in the included invite binding also counts.
          if (this.inviteButton.hasPendingBindings()) {
              return true;
          }
          return false;
      }

      @Override
      public void invalidateAll() {
          synchronized (this) {
              this.dirtyFlags = 16L;
          }
          // Invalidating the included binding as well makes its own listener and values rebind on
          // the next pass.
          this.inviteButton.invalidateAll();
          requestRebind();
      }

      @Override
      public boolean onFieldChange(int localFieldID, Object object, int fieldId) {
          switch (localFieldID) {
              case 0:
                  return onStateChanged((StateFlow<MapViewModel.State>) object, fieldId);
              case 1:
                  return onEnabledChanged((StateFlow<Boolean>) object, fieldId);
              case 2:
                  return onLiveFlagChanged((LiveData<Boolean>) object, fieldId);
              default:
                  return false;
          }
      }

      private boolean onStateChanged(StateFlow<MapViewModel.State> stateFlow, int fieldId) {
          // Only fieldId 0, a change of the whole value, is handled. Returning true schedules a
          // rebind.
          if (fieldId != 0) {
              return false;
          }
          synchronized (this) {
              this.dirtyFlags |= 1L;
          }
          return true;
      }

      public final boolean onEnabledChanged(StateFlow<Boolean> stateFlow, int fieldId) {
          if (fieldId != 0) {
              return false;
          }
          synchronized (this) {
              // The view-only flag also decides the title text and the fab icon, read with the
              // state (bit 1).
              this.dirtyFlags |= 3L;
          }
          return true;
      }

      private boolean onLiveFlagChanged(LiveData<Boolean> liveData, int fieldId) {
          if (fieldId != 0) {
              return false;
          }
          synchronized (this) {
              // Bit 4 selects only the 0x1c branch, which re-reads loading and updates the enabled
              // state of undo and center.
              this.dirtyFlags |= 4L;
          }
          return true;
      }

      @Override
      public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
          super.setLifecycleOwner(lifecycleOwner);
          // The included binding gets the same owner, so its observers follow the same lifecycle.
          this.inviteButton.setLifecycleOwner(lifecycleOwner);
      }

      @Override
      public boolean setVariable(int variableId, Object variable) {
          if (21 == variableId) {
              setViewModel((MapViewModel) variable);
              return true;
          }
          return false;
      }

      @Override
      public void setViewModel(MapViewModel viewModel) {
          this.viewModel = viewModel;
          synchronized (this) {
              // Bit 8 is in every value mask (0x19, 0x1a and 0x1c) and in 0x18. A new model
              // therefore re-registers all three observations and is passed on to the invite
              // binding.
              dirtyFlags |= 8L;
          }
          notifyPropertyChanged(21);
          super.requestRebind();
      }

      @Override
      public void executeBindings() {
          boolean cardVisible = false;
          String titleTextValue = null;
          Drawable fabDrawable = null;
          long dirtyFlags;
          boolean titleVisible = false;
          boolean controlsVisible = false;
          boolean buttonsEnabled = false;
          synchronized (this) {
              dirtyFlags = this.dirtyFlags;
              this.dirtyFlags = 0L;
          }
          MapViewModel viewModel = this.viewModel;
          // 0x1f covers all five bits.
          if ((dirtyFlags & 0x1fL) != 0L) {
              // Mask 0x19 (bits 1, 8 and 16) means the state changed, the model changed, or a full
              // rebind. Example for a view-only map: state is non-null and viewOnly is true, so
              // alternateTitle is true and owner is false. That gives the alternate title, the
              // plain fab icon and a visible card.
              if ((dirtyFlags & 0x19L) != 0L) {
                  StateFlow<MapViewModel.State> stateFlow = null;
                  if (viewModel != null) {
                      stateFlow = viewModel.getState();
                  }
                  // Moves slot 0 to the current model's state flow, or passes null when there is
                  // no model.
                  ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow);
                  MapViewModel.State state = stateFlow != null ? stateFlow.getValue() : null;
                  boolean alternateTitle = false;
                  boolean owner = false;
                  // A non-null state means stateFlow, and therefore viewModel, is non-null, which
                  // is why getViewOnly is called without a null check. With no state, the defaults
                  // apply: the default title, the plain fab icon and a visible card, because owner
                  // is false.
                  if (state != null) {
                      // A view-only map shows the view-only title; a map the user may edit gets
                      // the owner's fab icon.
                      boolean viewOnly = safeUnbox(viewModel.getViewOnly().getValue());
                      alternateTitle = viewOnly;
                      owner = !viewOnly;
                  }
                  if ((dirtyFlags & 0x19L) != 0L) {
                      dirtyFlags = alternateTitle ? dirtyFlags | 256L : dirtyFlags | 128L;
                  }
                  if ((dirtyFlags & 0x19L) != 0L) {
                      dirtyFlags = owner ? dirtyFlags | 64L : dirtyFlags | 32L;
                  }
                  // The title string and fab drawable are resolved every time this branch runs,
                  // even when state is null.
                  Resources resources = this.titleText.getResources();
                  titleTextValue = resources.getString(alternateTitle ? StringIds.alternate_title : StringIds.default_title);
                  Context context = this.fab.getContext();
                  fabDrawable = AppCompatResources.getDrawable(context, owner ? DrawableIds.owner_fab_icon : DrawableIds.fab_icon);
                  if ((dirtyFlags & 0x19L) != 0L) {
                      dirtyFlags = !owner ? dirtyFlags | 1024L : dirtyFlags | 512L;
                  }
                  // Owners only see the card when the resource flag allows it.
                  cardVisible = !owner ? true : this.cardView.getResources().getBoolean(IntegerIds.show_card_for_owner);
              }
              // Mask 0x1a (bits 2, 8 and 16). Example: viewOnly true gives titleVisible true and
              // controlsVisible false, so the title shows and center, search, divider and invite
              // are hidden. A null value unboxes to false, which shows the controls.
              if ((dirtyFlags & 0x1aL) != 0L) {
                  StateFlow<Boolean> titleVisibleFlow = null;
                  if (viewModel != null) {
                      titleVisibleFlow = viewModel.getViewOnly();
                  }
                  ViewDataBindingKtx.updateStateFlowRegistration(this, 1, titleVisibleFlow);
                  titleVisible = safeUnbox(titleVisibleFlow != null ? titleVisibleFlow.getValue() : null);
                  controlsVisible = safeUnbox(!titleVisible);
              }
              // Mask 0x1c (bits 4, 8 and 16). buttonsEnabled is the inverse of loading. A missing
              // LiveData or a null value unboxes to false, which leaves undo and center enabled.
              if ((dirtyFlags & 0x1cL) != 0L) {
                  LiveData<Boolean> busy = null;
                  if (viewModel != null) {
                      busy = viewModel.getLoading();
                  }
                  // Registers the loading LiveData in slot 2, so its changes arrive as local field
                  // id 2.
                  updateLiveDataRegistration(2, busy);
                  buttonsEnabled = safeUnbox(!safeUnbox(busy != null ? busy.getValue() : null));
              }
          }
          if ((dirtyFlags & 0x19L) != 0L) {
              ImageViewBindingAdapter.setImageDrawable(this.fab, fabDrawable);
              // Both animations are loaded on every pass through this branch and handed to
              // runVisibilityAnimation together with the visibility flag.
              ViewExtensionsKt.runVisibilityAnimation(this.cardView, cardVisible, AnimationUtils.loadAnimation(getRoot().getContext(), AttrIds.card_in), AnimationUtils.loadAnimation(getRoot().getContext(), AttrIds.card_out));
              TextViewBindingAdapter.setText(this.titleText, titleTextValue);
          }
          if ((dirtyFlags & 0x1cL) != 0L) {
              this.undoButton.setEnabled(buttonsEnabled);
              this.centerButton.setEnabled(buttonsEnabled);
          }
          // The listeners are attached only on a full rebind (bit 16).
          if ((dirtyFlags & 0x10L) != 0L) {
              this.undoButton.setOnClickListener(this.thirdClickListener);
              this.redoButton.setOnClickListener(this.secondClickListener);
              this.centerButton.setOnClickListener(this.firstClickListener);
          }
          if ((dirtyFlags & 0x1aL) != 0L) {
              ViewExtensionsKt.setVisible(this.centerButton, controlsVisible);
              ViewExtensionsKt.setVisible(this.searchButton, controlsVisible);
              ViewExtensionsKt.setVisible(this.divider, controlsVisible);
              ViewExtensionsKt.setVisible(this.inviteButton.getRoot(), controlsVisible);
              ViewExtensionsKt.setVisible(this.titleText, titleVisible);
          }
          // 0x18 is bits 8 and 16: the included binding receives the model when it changes and on
          // a full rebind.
          if ((dirtyFlags & 0x18L) != 0L) {
              this.inviteButton.setViewModel(viewModel);
          }
          // Runs the included binding's pending work after this binding's, within the same pass.
          executeBindingsOn(this.inviteButton);
      }

      @Override
      public final void _internalCallbackOnClick(int id, View view) {
          // Id 1 is redo, 2 is undo and 3 is center (closes the map), matching the ids given to the
          // listeners in the constructor.
          switch (id) {
              case 1:
                  MapViewModel viewModel2 = this.viewModel;
                  if (viewModel2 != null) {
                      viewModel2.redo();
                  }
                  break;
              case 2:
                  MapViewModel viewModel3 = this.viewModel;
                  if (viewModel3 != null) {
                      viewModel3.undo();
                  }
                  break;
              case 3:
                  MapViewModel viewModel4 = this.viewModel;
                  if (viewModel4 != null) {
                      viewModel4.onCloseButtonTapped();
                  }
                  break;
          }
      }
  }
}

/*
 * Binds the map screen to a MapViewModel. It observes the view model's state flow and loading
 * LiveData, then shows, hides, enables and animates the map controls, cards and floating menu from
 * that state. It toggles the top bar and title with loading and forwards button clicks back to the
 * view model. It also contains the included bottom bar binding and passes it the view model,
 * lifecycle owner, invalidation and pending-work checks. Changes arrive as dirty bits from
 * setViewModel, invalidateAll and onFieldChange, and executeBindings reruns only the blocks whose
 * mask those bits hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import callback.ClickListener;
import com.quadaro.mindmeister.AttrIds;
import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.MenuIds;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuContainerView;
import com.quadaro.mindmeister.feature.map2.view.MapView;
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;
import com.quadaro.mindmeister.view.banner.MapViewBanner;

/**
 * Binding for the map screen. Dirty bits: 0x1 state flow, 0x2 loading, 0x4 top bar binding, 0x8
 * view model, 0x10 full rebind. The higher bits are set inside executeBindings() to record which branch was
 * taken.
 */
public class MapViewBinding extends MapScreenBinding implements ClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor narrows it to 0x10 through invalidateAll().
     */
    public long mDirtyFlags = -1;
    public final LinearLayout topBarContainer;
    public final TextView titleView;
    public final View.OnClickListener onZoomOutClickListener;
    public final View.OnClickListener onStateChanged;
    public final View.OnClickListener onY1ClickListener;
    public final View.OnClickListener onX1ClickListener;
    public final View.OnClickListener onK1ClickListener;
    public final View.OnClickListener onL1ClickListener;
    public final View.OnClickListener onSmallW1ClickListener;
    public final View.OnClickListener onV1ClickListener;
    static {
        // Twenty binding slots. The view at slot 3 contains an include whose binding takes slot
        // 15, and four views found by id take slots 16 to 19. The rest hold the root at 0 and the
        // other bound views.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(3, new String[]{"include_map_top_bar"}, new int[]{15}, new int[]{ LayoutIds.include_map_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.mapView, 16);
        sViewsWithIds.put(ViewIds.primaryContainer, 17);
        sViewsWithIds.put(ViewIds.secondaryContainer, 18);
        sViewsWithIds.put(ViewIds.banner, 19);
    }

    public MapViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    public MapViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields: 0 is the state flow, 1 the loading LiveData
        // and 2 the bottom bar binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (MapViewBanner) bindings[19]
                , (CardView) bindings[4]
                , (ImageButton) bindings[5]
                , (ImageButton) bindings[11]
                , (ImageButton) bindings[10]
                , (ImageButton) bindings[7]
                , (ImageButton) bindings[12]
                , (ImageButton) bindings[13]
                , (ImageButton) bindings[8]
                , (ImageButton) bindings[6]
                , (CardView) bindings[9]
                , (ConstraintLayout) bindings[3]
                , (CoordinatorLayout) bindings[0]
                , (FloatingMenuContainerView) bindings[14]
                , (MapBottomBarBaseBinding) bindings[15]
                , (MapView) bindings[16]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[17]);
        this.banner.setTag(null);
        this.imageButton1.setTag(null);
        this.imageButton2.setTag(null);
        this.imageButton3.setTag(null);
        this.imageButton4.setTag(null);
        this.imageButton5.setTag(null);
        this.imageButton6.setTag(null);
        this.imageButton7.setTag(null);
        this.imageButton8.setTag(null);
        this.firstCard.setTag(null);
        this.secondCard.setTag(null);
        this.container.setTag(null);
        this.floatingMenu.setTag(null);
        // Links the included bottom bar binding to this one. The bottom bar is also invalidated,
        // checked for pending work, given the lifecycle owner and executed from this class.
        setContainedBinding(bottomBarBinding);
        this.topBarContainer = (LinearLayout) bindings[1];
        this.topBarContainer.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        onZoomOutClickListener = new ClickListener(this, 8);
        // Each id picks a case in _internalCallbackOnClick: 1 add menu, 2 node more, 3 node style,
        // 4 map info, 5 change start point, 6 change end point, 7 connection style, 8 connection
        // more.
        onStateChanged = new ClickListener(this, 4);
        onY1ClickListener = new ClickListener(this, 1);
        onX1ClickListener = new ClickListener(this, 2);
        onK1ClickListener = new ClickListener(this, 6);
        onL1ClickListener = new ClickListener(this, 5);
        onSmallW1ClickListener = new ClickListener(this, 7);
        onV1ClickListener = new ClickListener(this, 3);
        // Called last so the listeners already exist when the full-rebind bit 0x10 makes
        // executeBindings attach them.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits, rather than adding to them, with the full-rebind bit
            // 0x10, which every mask in executeBindings includes.
            mDirtyFlags = 16;
        }
        bottomBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the included bottom bar also counts, since this binding's
        // executeBindings runs it.
        if (bottomBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot this binding registered the observed object under. Returning
        // true tells the base class the binding is dirty and a rebind is due.
        switch (localFieldId) {
            case 0 :
                return onStateFlowChanged((kotlinx.coroutines.flow.StateFlow<MapViewModel.State>) object, fieldId);
            case 1 :
                return onLoadingChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2 :
                return onTopBarChanged((MapBottomBarBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onStateFlowChanged(kotlinx.coroutines.flow.StateFlow<MapViewModel.State> stateFlow, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks bit 0x1; other field ids leave the
        // flags unchanged and return false.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                return true;
        }
        return false;
    }
    public final boolean onTopBarChanged(MapBottomBarBaseBinding topBarBinding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // Bit 0x4 is in no mask of executeBindings, so this change only leads to
                        // the closing executeBindingsOn call for the bottom bar.
                        mDirtyFlags |= 0x4L;
                    }
                return true;
        }
        return false;
    }
    public final boolean onLoadingChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                return true;
        }
        return false;
    }

    /**
     * Sets 0x8, announces property 21 (the id setVariable accepts) and requests a rebind. A null
     * view model is allowed; executeBindings() then binds defaults.
     */
    public void setViewModel(MapViewModel viewModel) {
        this.mMapViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the bottom bar observe its own LiveData, since data binding
        // observes LiveData only while a lifecycle owner is set.
        bottomBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 21 is the view model variable. A value of another type fails the cast, and other
            // ids return false.
            case 21 :
                setViewModel((MapViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a bit set by another thread
            // during this pass survives for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so every block of this pass uses the same instance even if
        // setViewModel runs meanwhile.
        MapViewModel viewModel = mMapViewModel;
        // A full rebind records the floating menu's current visibility as 0x400 if visible or
        // 0x200 if not.
        long rebindAll = dirtyFlags & 0x10L;
        if (rebindAll != 0L && rebindAll != 0L) {
            dirtyFlags |= ViewExtensionsKt.isVisible(this.floatingMenu) ? 0x400L : 0x200L;
        }
        boolean loading = false;
        boolean controlsVisible = false;
        boolean enabled = false;
        boolean cardVisible = false;
        boolean floatingMenuVisible = false;
        Animation nodeMenuOutAnim = null;
        Animation connectionMenuOutAnim = null;

        // 0x1b means state, loading, view model or full rebind. For example, setViewModel after
        // construction leaves 0x18, which hits 0x1b, 0x19 and 0x1a, so state and loading are both
        // read and registered.
        if ((dirtyFlags & 0x1bL) != 0) {

                // When only loading changed, the state locals keep their false defaults. They are
                // not applied, because the visibility block below uses the same 0x19 mask.
                long stateDirty = dirtyFlags & 0x19L;
                if (stateDirty != 0) {
                    kotlinx.coroutines.flow.StateFlow<MapViewModel.State> viewModelState = null;

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }
                    // Registering under local field 0 makes later state emissions reach
                    // onStateFlowChanged, which sets 0x1.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);

                    MapViewModel.State state = null;
                    if (viewModelState != null) {
                        state = viewModelState.getValue();
                    }

                    MapViewModel.State.StylingMenu stylingMenu = null;
                    // With a null view model or state, every flag stays false and the styling menu
                    // stays null. The floating menu then hides, and both exit animations are the
                    // plain one.
                    if (state != null) {
                        stylingMenu = state.getStylingMenu();
                        controlsVisible = state.isControlsVisible();
                        enabled = state.isEnabled();
                        cardVisible = state.isCardVisible();
                    }
                    // the floating menu is shown while any styling menu is open
                    floatingMenuVisible = stylingMenu != null;
                    boolean isNodeMenu = stylingMenu == MapViewModel.State.StylingMenu.Node;
                    boolean isConnectionMenu = stylingMenu == MapViewModel.State.StylingMenu.Connection;
                    if (stateDirty != 0) {
                        // Records the node-menu branch as 0x100 or 0x80 and the connection-menu
                        // branch as 0x40 or 0x20. For example, a Node styling menu gives
                        // floatingMenuVisible true and bits 0x100 and 0x20. It also gives
                        // nodeMenuOutAnim from exitWithMenu and connectionMenuOutAnim from exit.
                        dirtyFlags |= isNodeMenu ? 0x100L : 0x80L;
                    }
                    if ((dirtyFlags & 0x19L) != 0) {
                        dirtyFlags |= isConnectionMenu ? 0x40L : 0x20L;
                    }
                    // An open node menu selects the exit-with-menu animation. The connection menu
                    // follows the same rule for firstCard.
                    nodeMenuOutAnim = isNodeMenu
                            ? AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.exitWithMenu)
                            : AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.exit);
                    connectionMenuOutAnim = isConnectionMenu
                            ? AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.exitWithMenu)
                            : AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.exit);
                }

            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read mapViewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Registering under local field 1 routes later loading changes to
                // onLoadingChanged, which sets 0x2.
                updateLiveDataRegistration(1, viewModelLoading);

                // safeUnbox turns a missing LiveData or a null value into false, so both cases
                // count as not loading.
                loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
        }

        if ((dirtyFlags & 0x19L) != 0) {
            // Every enter animation in this block is chosen from the floating menu's visibility as
            // read before the floating menu's own update, which comes last in the block.
            ViewExtensionsKt.runVisibilityAnimation(this.banner, controlsVisible
                , ViewExtensionsKt.isVisible(this.floatingMenu) ? AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.enterWithMenu) : AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.enter)
                , nodeMenuOutAnim);
            // Buttons 1, 4, 7 and 8 get their enabled state with alpha. Buttons 5 and 6 are also
            // set enabled directly and shown or hidden with controlsVisible, like the banner.
            // Buttons 2 and 3 get only click listeners.
            ViewExtensionsKt.setEnabledWithAlpha(this.imageButton1, enabled, null);
            ViewExtensionsKt.setEnabledWithAlpha(this.imageButton4, enabled, null);
            this.imageButton5.setEnabled(enabled);
            ViewExtensionsKt.setEnabledWithDrawableAlpha(this.imageButton5, enabled);
            ViewExtensionsKt.runVisibilityAnimation(this.imageButton5, controlsVisible
                , ViewExtensionsKt.isVisible(this.floatingMenu) ? AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.enterWithMenu) : AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.enter)
                , nodeMenuOutAnim);
            this.imageButton6.setEnabled(enabled);
            ViewExtensionsKt.setEnabledWithDrawableAlpha(this.imageButton6, enabled);
            ViewExtensionsKt.runVisibilityAnimation(this.imageButton6, controlsVisible
                , ViewExtensionsKt.isVisible(this.floatingMenu) ? AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.enterWithMenu) : AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.enter)
                , nodeMenuOutAnim);
            ViewExtensionsKt.setEnabledWithAlpha(this.imageButton7, enabled, null);
            ViewExtensionsKt.setEnabledWithAlpha(this.imageButton8, enabled, null);
            // firstCard follows cardVisible and uses the connection-menu exit animation, unlike the
            // controls above.
            ViewExtensionsKt.runVisibilityAnimation(this.firstCard, cardVisible
                , ViewExtensionsKt.isVisible(this.floatingMenu) ? AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.enterWithMenu) : AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.enter)
                , connectionMenuOutAnim);
            // The floating menu always uses the plain enter and exit animations, whichever styling
            // menu is open.
            ViewExtensionsKt.runVisibilityAnimation(this.floatingMenu, floatingMenuVisible, AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.enter)
                , AnimationUtils.loadAnimation(this.getRoot().getContext(), AttrIds.exit));
        }
        // Listeners are attached only on a full rebind, since the final listener fields never
        // change after construction.
        if ((dirtyFlags & 0x10L) != 0) {
            this.imageButton1.setOnClickListener(this.onY1ClickListener);
            this.imageButton2.setOnClickListener(this.onK1ClickListener);
            this.imageButton3.setOnClickListener(this.onL1ClickListener);
            this.imageButton4.setOnClickListener(this.onV1ClickListener);
            this.imageButton5.setOnClickListener(this.onSmallW1ClickListener);
            this.imageButton6.setOnClickListener(this.onZoomOutClickListener);
            // imageButton7 gets listener 4, which onClick routes to onClickMapInfo.
            this.imageButton7.setOnClickListener(this.onStateChanged);
            this.imageButton8.setOnClickListener(this.onX1ClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Passes the view model, including null, whenever the view model or a full rebind is
            // dirty (0x18).
            this.bottomBarBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The top bar container and the title follow loading, and the title's fade length
            // comes from an integer resource.
            ViewExtensionsKt.setVisibleOrGone(this.topBarContainer, loading);
            ViewExtensionsKt.setVisibleWithFade(this.titleView, loading, this.titleView.getResources().getInteger(MenuIds.fadeDuration));
        }
        // Runs last, so the bottom bar binds with the view model it was just given.
        ViewDataBinding.executeBindingsOn(bottomBarBinding);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // localize variables for thread safety
        boolean viewModelIsVisibleJavaLangStringViewModelIsVisible = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull3 = false;
        // Each case reads mMapViewModel once, at click time, into a local and ignores the click
        // while it is null. The case numbers are the ids given to the ClickListener fields.
        switch(sourceId) { 
            case 1: { 
                viewModel = mMapViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickAddMenu();
                }
                break;
            }
            case 2: { 
                viewModel = mMapViewModel;
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel.onClickNodeMore();
                }
                break;
            }
            case 3: { 
                viewModel = mMapViewModel;
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel.onClickNodeStyle();
                }
                break;
            }
            case 4: { 
                viewModel = mMapViewModel;
                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {
                    viewModel.onClickMapInfo();
                }
                break;
            }
            case 5: { 
                viewModel = mMapViewModel;
                viewModelIsVisibleJavaLangStringViewModelIsVisible = (viewModel) != (null);
                if (viewModelIsVisibleJavaLangStringViewModelIsVisible) {
                    viewModel.onClickChangeStartPoint();
                }
                break;
            }
            case 6: { 
                viewModel = mMapViewModel;
                viewModelIsVisibleJavaLangStringViewModelIsVisible = (viewModel) != (null);
                if (viewModelIsVisibleJavaLangStringViewModelIsVisible) {
                    viewModel.onClickChangeEndPoint();
                }
                break;
            }
            case 7: { 
                viewModel = mMapViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickConnectionStyle();
                }
                break;
            }
            case 8: { 
                viewModel = mMapViewModel;
                viewModelIsVisibleJavaLangStringViewModelIsVisible = (viewModel) != (null);
                if (viewModelIsVisibleJavaLangStringViewModelIsVisible) {
                    viewModel.onClickConnectionMore();
                }
                break;
            }
        }
    }
}

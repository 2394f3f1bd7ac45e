/*
 * Binds a frame of buttons and dividers to a MapViewModel: button text and visibility follow the
 * view model's state flow and delete-button flow, and each button click calls one view model
 * action. Flow changes and setViewModel set bits in dirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits, re-registers the flows it reads, and updates
 * only the views whose bits were set. Click listeners are built once in the constructor and
 * attached on the full pass that invalidateAll schedules.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.divider.MaterialDivider;
import com.quadaro.mindmeister.StringIds;
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import kotlinx.coroutines.flow.StateFlow;

public class MapToolbarBinding extends MapButtonsBinding implements ClickListener.ClickHandler {

    public static final IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout rootLayout;
    public final MaterialDivider topDivider;
    public final Button shareButton;
    public final Button exportButton;
    public final Button deleteButton;
    public final MaterialDivider middleDivider;
    public final MaterialDivider bottomDivider;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener sixthClickListener;
    public final View.OnClickListener fourthClickListener;
    public final View.OnClickListener fifthClickListener;
    public final View.OnClickListener thirdClickListener;
    // Dirty bits: 1 state flow, 2 delete-button flag, 4 view model, 8 everything.
    public long dirtyFlags;

    public MapToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots cover the root frame, the six buttons and the three dividers cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
    }

    public MapToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slot 0 for the state flow and slot 1 for the
        // delete-button flow, matching onFieldChange.
        super(bindingComponent, root, 2,
                (Button) bindings[9],
                (Button) bindings[1],
                (Button) bindings[7]);
        // This starts as all bits, but invalidateAll at the end replaces it with 8 before any
        // binding runs.
        this.dirtyFlags = -1L;
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topDivider = (MaterialDivider) bindings[2];
        this.topDivider.setTag(null);
        this.shareButton = (Button) bindings[3];
        this.shareButton.setTag(null);
        this.exportButton = (Button) bindings[4];
        this.exportButton.setTag(null);
        this.deleteButton = (Button) bindings[5];
        this.deleteButton.setTag(null);
        this.middleDivider = (MaterialDivider) bindings[6];
        this.middleDivider.setTag(null);
        this.bottomDivider = (MaterialDivider) bindings[8];
        this.bottomDivider.setTag(null);
        this.thirdButton.setTag(null);
        setRootTag(root);
        // The id given to each listener, not its field name, picks the handler in onClick. For
        // example, sixthClickListener carries 6 and is put on firstButton, which calls
        // cut.
        this.firstClickListener = new ClickListener(this, 1);
        this.secondClickListener = new ClickListener(this, 2);
        this.sixthClickListener = new ClickListener(this, 6);
        this.fourthClickListener = new ClickListener(this, 4);
        this.fifthClickListener = new ClickListener(this, 5);
        this.thirdClickListener = new ClickListener(this, 3);
        // This must come after the listeners exist, because the pass it schedules attaches them
        // under bit 8.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone reaches every branch of executeBindings, since each of the masks 0xf,
            // 0xd and 0xe includes it.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldID, Object object, int fieldId) {
        // The local field id tells which flow fired, using the slots registered in
        // executeBindings: 0 for state, 1 for the delete flag.
        switch (localFieldID) {
            case 0:
                return onStateChanged((StateFlow<MapViewModel.State>) object, fieldId);
            case 1:
                return onEnabledChanged((StateFlow<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onStateChanged(StateFlow<MapViewModel.State> stateFlow, int fieldId) {
        // Only fieldId 0 marks the state bit; any other id leaves the flags alone and returns
        // false.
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
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 21 is the one variable id this binding accepts, the same id setViewModel announces; any
        // other id returns false.
        if (21 == variableId) {
            setViewModel((MapViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(MapViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 falls in both the 0xd and 0xe masks, so a new view model re-reads both flows,
            // but the listeners are not reattached because bit 8 stays clear.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        String thirdButtonText = null;
        long dirtyFlags;
        boolean deleteVisibleFlag = false;
        boolean visibleFlag = false;
        // Taking and clearing the bits under the lock means a flow change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MapViewModel viewModel = this.mViewModel;
        // The masks group the bits: 0xd is state, view model or all, and 0xe is delete flag, view
        // model or all. For example, flags of 1 from a state emission pass 0xd but not 0xe, so the
        // delete button keeps its visibility.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                StateFlow<MapViewModel.State> stateFlow = null;
                if (viewModel != null) {
                    stateFlow = viewModel.getState();
                }
                // Re-registering on every such pass keeps slot 0 on the current view model's state
                // flow, so later emissions reach onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow);
                // With no view model or state, shared and hidden stay false, so the float label
                // is shown and the views stay visible.
                MapViewModel.State state = stateFlow != null ? stateFlow.getValue() : null;
                boolean shared = false;
                boolean hidden = false;
                if (state != null) {
                    shared = state.isFloating();
                    hidden = state.isRootSelected();
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (shared) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }
                // A floating state gives the unfloat label; otherwise the button shows the float
                // label.
                thirdButtonText = this.thirdButton.getResources()
                        .getString(shared ? com.quadaro.mindmeister.R.string.options_unfloat : com.quadaro.mindmeister.R.string.options_float);
                // When the root is selected, visibleFlag is false, and the 0xd block below hides
                // the first, share and third buttons and all three dividers.
                visibleFlag = !hidden;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                StateFlow<Boolean> deleteVisibleFlow = null;
                if (viewModel != null) {
                    deleteVisibleFlow = viewModel.getDeleteButtonVisible();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, deleteVisibleFlow);
                // safeUnbox turns a missing view model, flow or value into false, so the delete
                // button is hidden by default.
                deleteVisibleFlag = safeUnbox(deleteVisibleFlow != null ? deleteVisibleFlow.getValue() : null);
            }
        }
        // Listeners are attached only on a full pass: the second button copies, share calls
        // onClickNodeImage, export pastes, delete removes the node, and the third button toggles
        // floating.
        if ((dirtyFlags & 8L) != 0L) {
            this.firstButton.setOnClickListener(this.sixthClickListener);
            this.secondButton.setOnClickListener(this.firstClickListener);
            this.shareButton.setOnClickListener(this.secondClickListener);
            this.exportButton.setOnClickListener(this.thirdClickListener);
            this.deleteButton.setOnClickListener(this.fourthClickListener);
            this.thirdButton.setOnClickListener(this.fifthClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            ViewExtensionsKt.setVisible(this.firstButton, visibleFlag);
            ViewExtensionsKt.setVisible(this.topDivider, visibleFlag);
            ViewExtensionsKt.setVisible(this.shareButton, visibleFlag);
            ViewExtensionsKt.setVisible(this.middleDivider, visibleFlag);
            ViewExtensionsKt.setVisible(this.bottomDivider, visibleFlag);
            TextViewBindingAdapter.setText(this.thirdButton, thirdButtonText);
            ViewExtensionsKt.setVisible(this.thirdButton, visibleFlag);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            ViewExtensionsKt.setVisible(this.deleteButton, deleteVisibleFlag);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int id, View view) {
        // Each case reads mViewModel at click time, so a click before setViewModel does nothing,
        // and a later change of view model takes effect without new listeners.
        switch (id) {
            case 1:
                MapViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.copy();
                }
                break;
            case 2:
                MapViewModel viewModel2 = this.mViewModel;
                if (viewModel2 != null) {
                    viewModel2.onClickNodeImage();
                }
                break;
            case 3:
                MapViewModel viewModel3 = this.mViewModel;
                if (viewModel3 != null) {
                    viewModel3.paste();
                }
                break;
            case 4:
                MapViewModel viewModel4 = this.mViewModel;
                if (viewModel4 != null) {
                    viewModel4.deleteNode();
                }
                break;
            case 5:
                MapViewModel viewModel5 = this.mViewModel;
                if (viewModel5 != null) {
                    viewModel5.toggleFloating();
                }
                break;
            case 6:
                MapViewModel viewModel6 = this.mViewModel;
                if (viewModel6 != null) {
                    viewModel6.cut();
                }
                break;
        }
    }
}

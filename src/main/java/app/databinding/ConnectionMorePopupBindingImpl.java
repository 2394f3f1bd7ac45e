/*
 * Binds the connection popup's views to a MapViewModel. The constructor maps the inflated view
 * tree into slots, creates numbered click listeners and schedules a full rebind. Changes arrive as
 * dirty bits from setViewModel and from the observed state flow. executeBindings snapshots and
 * clears those bits, re-registers the flow observer, derives two opposite visibility flags from
 * whether the edit state has a label, and attaches listeners on a full rebind. Clicks route
 * through _internalCallbackOnClick by source id to the view model as it is at click time.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;

import callback.ClickListener;
import kotlinx.coroutines.flow.StateFlow;

public class ConnectionMorePopupBindingImpl extends ConnectionMorePopupBinding  implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding tags are looked up by id and stored in slots 8 to 11 of
     * the array that mapBindings fills; the tagged views use slots 0 to 7.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.middle_divider, 8);
        sViewsWithIds.put(ViewIds.bottom_divider, 9);
        sViewsWithIds.put(ViewIds.section_divider, 10);
        sViewsWithIds.put(ViewIds.footer_divider, 11);
    }
    // dirty bits: 0x1 viewModel.state, 0x2 viewModel, 0x4 full rebind
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.FrameLayout rootLayout;
    // listeners
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;

    /**
     * @param bindingComponent The {@link DataBindingComponent} for this Binding.
     * @param root The root View for this binding.
     */
    public ConnectionMorePopupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root with 12 slots, matching the highest index 11 used by the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ConnectionMorePopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The 1 is the number of observed local fields: only the state flow, registered as
            // field 0 in executeBindings. Slot order differs from field order; for example,
            // undoButton comes from slot 6 and confirmButton from slot 3.
            super(bindingComponent, root, 1
                  , (android.widget.Button) bindings[1]
                  , (android.widget.Button) bindings[6]
                  , (android.widget.Button) bindings[5]
                  , (android.widget.Button) bindings[7]
                  , (android.widget.Button) bindings[4]
                  , (com.google.android.material.divider.MaterialDivider) bindings[2]
                  , (com.google.android.material.divider.MaterialDivider) bindings[8]
                  , (com.google.android.material.divider.MaterialDivider) bindings[9]
                  , (com.google.android.material.divider.MaterialDivider) bindings[10]
                  , (com.google.android.material.divider.MaterialDivider) bindings[11]
                  , (android.widget.Button) bindings[3]
                  );
        // The binding tags placed in the layout are no longer needed once the views sit in fields,
        // so they are cleared.
        this.closeButton.setTag(null);
        this.undoButton.setTag(null);
        this.redoButton.setTag(null);
        this.addButton.setTag(null);
        this.deleteButton.setTag(null);
        this.topDivider.setTag(null);
        this.confirmButton.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 5);
        // Each ClickListener carries its source id and calls back into _internalCallbackOnClick
        // with it; executeBindings decides which view gets which id.
        mCallback2 = new ClickListener(this, 2);
        mCallback6 = new ClickListener(this, 6);
        mCallback4 = new ClickListener(this, 4);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        // Replaces the initial -1 mask with just the full-rebind bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any partial bits, which is harmless because
                // 0x4 makes executeBindings redo every block anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one raised while a pass is running, counts as pending until
            // the next executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is the state flow registered by updateStateFlowRegistration(this, 0, ...);
            // returning true tells the library the change needs a rebind.
            case 0 :
                return onStateChanged((kotlinx.coroutines.flow.StateFlow<com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(kotlinx.coroutines.flow.StateFlow<com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel.State> State, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 21 is the variable id this binding uses for its view model; any other id is rejected
        // with false, so the caller knows it was not applied.
        if (21 == variableId) {
            setViewModel((com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel) {
        this.mViewModel = viewModel;
        // The bit is set under the same lock that executeBindings uses to swap the mask. It is
        // therefore either captured in a running pass's snapshot or kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged(21) reports the variable change to listeners; requestRebind then
        // schedules a pass instead of binding at once.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the mask out and zeroing it under the lock means changes arriving during
            // this pass mark a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = this.mViewModel;
        // 0x7 covers state (0x1), viewModel (0x2) and full rebind (0x4), so a new view model or a
        // full rebind recomputes visibility just like a state change.
        long stateDirtyFlags = dirtyFlags & 0x7L;
        boolean viewModelStateEditStateNotEditing = false;
        boolean viewModelStateEditStateIsEditing;

        if (stateDirtyFlags != 0) {
            com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel.ConnectionEditState viewModelStateEditState = null;
            StateFlow<com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel.State> viewModelState;
            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.getState();
            } else {
                viewModelState = null;
            }
            // Re-registering on each pass moves the observer to the current view model's flow;
            // with a null view model the flow is null and field 0 is left unobserved.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);


            com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel.State viewModelStateJavaLangObjectNullViewModelStateValue;
            if (viewModelState != null) {
                // read viewModel.state.getValue()
                viewModelStateJavaLangObjectNullViewModelStateValue = viewModelState.getValue();
            } else {
                viewModelStateJavaLangObjectNullViewModelStateValue = null;
            }


            if (viewModelStateJavaLangObjectNullViewModelStateValue != null) {
                viewModelStateEditState = viewModelStateJavaLangObjectNullViewModelStateValue.getConnectionEditState();
            }
            // The variable first holds whether the connection has a label, is copied, then
            // flipped, so inside this block the two flags are always opposite. A null state or
            // edit state counts as no label.
            if (viewModelStateEditState != null) {
                viewModelStateEditStateNotEditing = viewModelStateEditState.getLabel() != null;
            }
            viewModelStateEditStateIsEditing = viewModelStateEditStateNotEditing;
            viewModelStateEditStateNotEditing ^= true;
        } else {
            // When none of the state, view model or full-rebind bits is set, the visibility block
            // below is skipped, so this value is never applied.
            viewModelStateEditStateIsEditing = false;
        }
        // The listeners are fixed objects, so they are attached only on a full rebind, which the
        // constructor triggers through invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            // Click routing by source id: closeButton 1 adds a connection label, confirmButton 2
            // edits it, deleteButton 3 deletes it, redoButton 4 redoes, undoButton 5 undoes and
            // addButton 6 deletes the connection.
            this.closeButton.setOnClickListener(mCallback1);
            this.undoButton.setOnClickListener(mCallback5);
            this.redoButton.setOnClickListener(mCallback4);
            this.addButton.setOnClickListener(mCallback6);
            this.deleteButton.setOnClickListener(mCallback3);
            this.confirmButton.setOnClickListener(mCallback2);
        }
        if (stateDirtyFlags != 0) {

            // Example: an edit state with a non-null label gives NotEditing false and IsEditing
            // true, so closeButton and topDivider are gone while deleteButton and confirmButton
            // show. A null label, edit state or state gives the reverse.
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.closeButton, viewModelStateEditStateNotEditing);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.deleteButton, viewModelStateEditStateIsEditing);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.topDivider, viewModelStateEditStateNotEditing);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.confirmButton, viewModelStateEditStateIsEditing);
        }
    }

    /**
     * Reads mViewModel at click time instead of at bind time, so a click made before a view model
     * is set, or after it is set to null, does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickAddConnectionLabel();
                }
                break;
            }
            case 2: {
                com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel3 = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull3 = false;



                viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {
                    viewModel3.onClickEditConnectionLabel();
                }
                break;
            }
            case 3: {
                com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel4 = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull4 = false;



                viewModelJavaLangObjectNull4 = (viewModel4) != (null);
                if (viewModelJavaLangObjectNull4) {
                    viewModel4.onClickDeleteConnectionLabel();
                }
                break;
            }
            case 4: {
                com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel2 = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull2 = false;



                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel2.redo();
                }
                break;
            }
            case 5: {
                com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel5 = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull5 = false;



                viewModelJavaLangObjectNull5 = (viewModel5) != (null);
                if (viewModelJavaLangObjectNull5) {
                    viewModel5.undo();
                }
                break;
            }
            case 6: {
                com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel6 = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull6 = false;



                viewModelJavaLangObjectNull6 = (viewModel6) != (null);
                if (viewModelJavaLangObjectNull6) {
                    viewModel6.onClickDeleteConnection();
                }
                break;
            }
        }
    }
}

/*
 * Shows a link attachment's name in a label and forwards taps on its button to the state's
 * onViewLink action. setState stores the state, raises a dirty bit and schedules a rebind.
 * executeBindings later copies the name to the label, and on a full invalidation it also attaches
 * the one shared click listener. That listener reads whatever state is current at tap time, so a
 * state swapped after binding needs no new listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailViewModel;

import callback.ClickListener;

/**
 * Binds a LinkState to a name label and a button. Button clicks come back through _internalCallbackOnClick with
 * source id 1.
 */
public class AttachmentLinkBinding extends AttachmentStateBindingBase implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mRoot;
    public final TextView mName;
    public final MaterialButton mButton;
    public final View.OnClickListener mClickCallback;


    public AttachmentLinkBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The layout has three views to map, in this order in the bindings array: the root, the
        // label and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public AttachmentLinkBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mName = (TextView) bindings[1];
        this.mName.setTag(null);
        this.mButton = (MaterialButton) bindings[2];
        this.mButton.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new ClickListener(this, 1);
        // Runs last so the first rebind happens only after every view and the click listener are
        // assigned. It sets flag 0x2, and that flag is the only path that attaches the listener.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 18 is accepted; any other id returns false and changes nothing. A value that is
        // not a LinkState fails the cast with ClassCastException.
        boolean variableSet = true;
        if (18 == variableId) {
            setState((AttachmentDetailViewModel.ViewState.LinkState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable fields are registered
        // and there is never a field change to act on.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // state
        AttachmentDetailViewModel.ViewState.LinkState state = this.state;
        // state != null
        boolean stateJavaLangObjectNull = false;
        // state.onViewLink != null
        boolean stateOnViewLinkJavaLangObjectNull = false;
        // state.onViewLink
        kotlin.jvm.functions.Function0<kotlin.Unit> stateOnViewLink = null;



        // A tap before any state is set, or on a state without an onViewLink action, does nothing.
        stateJavaLangObjectNull = (state) != (null);
        if (stateJavaLangObjectNull) {
            stateOnViewLink = state.getOnViewLink();

            stateOnViewLinkJavaLangObjectNull = (stateOnViewLink) != (null);
            if (stateOnViewLinkJavaLangObjectNull) {



                stateOnViewLink.invoke();
            }
        }
    }
    @Override
    public void setState(AttachmentDetailViewModel.ViewState.LinkState State) {
        // The field is written before the dirty bit is raised, so the rebind that follows reads
        // the new state.
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock. A setter called during this pass then
            // raises its bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field state.name
        java.lang.String stateName = null;
         // state
        AttachmentDetailViewModel.ViewState.LinkState state = this.state;
        // state.name
        if ((dirtyFlags & 0x3L) != 0) {

            if (state != null) {
                // read state.name
                stateName = state.getName();
            }
        }
        // Mask 0x3 covers a new state or a full invalidation, and a null state gives the label
        // null text. Example: after setState alone the flags are 0x1, so the label is rebound
        // while the 0x2 check below skips the button.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mName, stateName);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mButton.setOnClickListener(mClickCallback);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
    flag mapping end*/
}

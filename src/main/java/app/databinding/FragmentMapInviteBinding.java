/*
 * Binds the invite screen to a MapInviteViewModel: executeBindings() observes one String state
 * flow, shows its value in titleView and attaches a click listener that asks the view model to
 * open sharing. Dirty bits are 1 for the flow, 2 for the view model and 4 for a full rebind;
 * setters and flow callbacks OR them in under the lock, and executeBindings() takes and clears
 * them in one step. The constructor hands the recycler view and container layout up to the base
 * class from the binding array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.invite.MapInviteViewModel;

public class FragmentMapInviteBinding extends MapInviteBaseBinding implements callback.ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The invite list is found by its view id and fills slot 4, which the constructor passes
        // up as the RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.invite_list, 4);
    }

    // views
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.LinearLayout containerLayout2;
    @NonNull
    public final android.view.View.OnClickListener clickListener;

    // Guarded By: this
    public long dirtyFlags = -1L;

    public FragmentMapInviteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array, indices 0 to 4, unpacked by position in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public FragmentMapInviteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used for the string flow registered in executeBindings().
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.containerLayout.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.containerLayout2 = (android.widget.LinearLayout) bindings[3];
        this.containerLayout2.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new callback.ClickListener(this, 1);
        // invalidateAll() sets the bits to exactly 4, so the first pass attaches the click listener.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits atomically, so a change arriving mid-pass triggers another
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String viewModelTitleGetValue = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.String> viewModelTitle = null;
        com.quadaro.mindmeister.feature.invite.MapInviteViewModel viewModel = this.mViewModel;
        // Mask 7 is any bit, so a flow emission, a new view model or a full rebind each re-read
        // the flow and reset titleView.
        if ((dirtyFlags & 7l) != 0) {

            // read viewModel != null ? viewModel.title : null
            viewModelTitle = (viewModel != null) ? viewModel.getMemberNames() : null;
            if((dirtyFlags & 7l) != 0) {

                    // Moves slot 0 to the current flow, whose emissions come back through
                    // onTitleChanged and set bit 1; without a view model the title text becomes
                    // null.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0
                        , viewModelTitle
                        );


                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = (viewModelTitle != null) ? viewModelTitle.getValue() : null;
            }
        }
        if ((dirtyFlags & 7l) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
        }
        // Only a full rebind (bit 4) attaches the listener, which reads mViewModel at click time,
        // so a new view model needs no re-attach.
        if ((dirtyFlags & 4l) != 0) {

            this.containerLayout2.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int viewIds, @NonNull View callbackArg_0) {
        // viewModel
        com.quadaro.mindmeister.feature.invite.MapInviteViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.openShare();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the bits to exactly 4, which passes both masks, so the title and the listener
            // are both refreshed on the next pass.
            dirtyFlags = 4l;
        }
        requestRebind();
    }

    /**
     * Only field id 0 sets bit 1; returning true asks the base class for a rebind.
     */
    public final boolean onTitleChanged(kotlinx.coroutines.flow.StateFlow<java.lang.String> localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 1l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted; other ids return false.
        if (21 == variableId) {
            setViewModel((com.quadaro.mindmeister.feature.invite.MapInviteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.quadaro.mindmeister.feature.invite.MapInviteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 makes the next pass read the flow from the new view model and move slot 0 onto
            // it.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; anything else is declined.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
        }
        return false;
    }

}

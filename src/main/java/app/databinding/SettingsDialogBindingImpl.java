/*
 * Keeps the settings dialog in step with the uiState LiveData of SettingsDialogViewModel.
 * executeBindings reads the model's uiState, registers it as observed field 0, and copies the
 * state's account id, initials, full name and email into the avatar image, the avatar text and two
 * text views. When the LiveData changes, onFieldChange marks bit 0x1 and the library schedules
 * another pass; setViewModel marks 0x2 and invalidateAll marks 0x4. Any of the three bits makes
 * the pass re-read the whole state, while the sign-out listener is attached only on the 0x4 pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quadaro.meisterkit.login.ChoiceViewModel;
import com.quadaro.meisterkit.views.RoundImageView;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.settings.SettingsDialogViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;

/**
 * Binds the settings dialog to SettingsDialogViewModel. One click handler with source id 1 routes
 * to the model's onSignOut.
 */
public class SettingsDialogBindingImpl extends SettingsDialogBinding implements ClickListener.ClickHandler {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three row layouts found by id go to slots 6, 7 and 8; the other views are found by their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.profileLayout, 6);
        sViewsWithIds.put(ViewIds.logoutLayout, 7);
        sViewsWithIds.put(ViewIds.accountLayout, 8);
    }
    // views
    @NonNull
    public final ImageView avatarView2;
    @NonNull
    public final LinearLayout accountLayout2;
    @Nullable
    public final android.view.View.OnClickListener logoutListener;

    public SettingsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root layout, 1 to 5 are tagged views, and 6 to 8 are the id-mapped
        // rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public SettingsDialogBindingImpl(DataBindingComponent bindingComponent, View root,
                Object[] bindings) {
        // One local field: the uiState LiveData registered at index 0 during executeBindings.
        super(bindingComponent, root, 1
                , (Button) bindings[4]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (RoundImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                );
        this.closeButton.setTag(null);
        this.accountLayout2 = (LinearLayout) bindings[0];
        this.accountLayout2.setTag(null);
        // Slot 5 is a second avatar view that receives the image chosen from the account id,
        // separate from the RoundImageView in slot 1 that shows the initials.
        this.avatarView2 = (ImageView) bindings[5];
        this.avatarView2.setTag(null);
        this.avatarView.setTag(null);
        this.nameText.setTag(null);
        this.emailText.setTag(null);

        setRootTag(root);
        // listeners
        logoutListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to only the full-pass bit 0x4. Because executeBindings tests
                // 0x7, this also re-reads the state besides attaching the listener.
                mDirtyFlags = 0x4L;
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
        // Id 21 selects the view model. A value of another type throws ClassCastException, and
        // other ids return false.
        if (21 == variableId) {
            setViewModel((SettingsDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the uiState LiveData, is observed; any other index is ignored.
        switch (localFieldId) {
            case 0 :
                return onUserChanged((LiveData<SettingsDialogViewModel.SettingsState>) object, fieldId);
        }
        return false;
    }
    private boolean onUserChanged(LiveData<SettingsDialogViewModel.SettingsState> UserField$Observable, int fieldId) {
        // Field id 0 is how the LiveData observer reports a new value. Returning true lets the
        // library schedule a rebind, which then sees bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        SettingsDialogViewModel viewModel = mViewModel;
        // The model is read at click time, so a click with no model set does nothing.
        if (viewModel != null) {
            viewModel.onSignOut();
        }
    }

    @Override
    public void setViewModel(@Nullable SettingsDialogViewModel ViewModel) {
        // Stores the model and sets bit 0x2; the pass that follows re-reads uiState from the new
        // model and moves the LiveData registration to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 21 matches the id that setVariable accepts.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during the pass schedule a new pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        SettingsDialogViewModel viewModel = mViewModel;
        // safeUnbox(accountId)
        int accountIdOrdinal_1 = 0;
        Integer accountId2 = null;
        String initials = null;
        // user.value.email
        String userValueEmail;
        // user.value.fullName
        String userValueFullName;

        // A uiState change, a model change or a full pass re-reads everything; for example, after
        // setViewModel the flags are 0x2, and 0x2 & 0x7 is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {
            // viewModel.uiState
            LiveData<SettingsDialogViewModel.SettingsState> viewModelUiState;
            if (viewModel != null) {
                // read viewModel.uiState
                viewModelUiState = viewModel.getUiState();
            } else {
                viewModelUiState = null;
            }
            // Registers the current LiveData at field 0, replacing any earlier one; the null
            // passed when there is no model drops the observation.
            updateLiveDataRegistration(0, viewModelUiState);
            // read user.value
            SettingsDialogViewModel.SettingsState userValue;
            if (viewModelUiState != null) {
                userValue = viewModelUiState.getValue();
            } else {
                userValue = null;
            }
            // With no state yet, such as a LiveData whose value is still null, the name, email and
            // initials become null and the account id unboxes to 0.
            if (userValue != null) {
                // read user.value.accountId
                accountId2 = userValue.getAccountId();
                // read user.value.initials
                initials = userValue.getInitials();
                // read user.value.email
                userValueEmail = userValue.getEmail();
                // read user.value.fullName
                userValueFullName = userValue.getFullName();
            } else {
                userValueFullName = null;
                initials = null;
                userValueEmail = null;
            }
                // read safeUnbox(accountId)
                accountIdOrdinal_1 = ViewDataBinding.safeUnbox(accountId2);
        } else {
            userValueFullName = null;
            userValueEmail = null;
        }
        // The sign-out listener is attached only on full passes; model or state changes do not
        // re-attach it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.logoutLayout.setOnClickListener(logoutListener);
        }
        // Writes use the same mask as the reads, so views are touched only when the values were
        // just computed.
        if ((dirtyFlags & 0x7L) != 0) {
            // The picture is chosen from the unboxed account id, which is 0 when unknown.
            ChoiceViewModel.setChoiceImage(this.avatarView2, accountIdOrdinal_1);
            this.avatarView.setText(initials);
            // TextViewBindingAdapter.setText skips the write when the displayed text already
            // matches.
            TextViewBindingAdapter.setText(this.nameText, userValueFullName);
            TextViewBindingAdapter.setText(this.emailText, userValueEmail);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.uiState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Binds a rating screen to a RatingViewModel in both directions. Clicks on the five rating buttons
 * and the two action buttons arrive through ClickListener instances carrying source ids 1 to 5, 7
 * and 8, and comment edits arrive through a TextChangeHandler; all of them are forwarded to the
 * view model. In the other direction, emissions of the state StateFlow set bit 1, setViewModel
 * sets bit 2 and invalidateAll sets bit 4, and each requests a rebind. executeBindings then reads
 * the current ViewState and pushes selection, button texts, enabled state, loading and group
 * visibility, hint and title into the views.
 */
package app.databinding2;

import android.content.res.Resources;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickListener;
import app.callback.TextChangeHandler;
import app.theme.AppStrings;
import app.theme.BindingVariables;
import app.theme.ViewIds;
import app.ui.extensions.EditTextExtensionsKt;
import app.ui.extensions.ViewExtensionsKt;

import com.quadaro.meisterkit.rating.RatingViewModel;

import kotlinx.coroutines.flow.StateFlow;

public class RatingBindingImpl extends RatingBinding implements TextChangeHandler.Listener, ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View ids placed in slots 12 to 16 of the binding array; the constructor casts the lower
     * slots directly.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.ratingContent, 12);
        sViewsWithIds.put(ViewIds.ratingFlow, 13);
        sViewsWithIds.put(ViewIds.titleText, 14);
        sViewsWithIds.put(ViewIds.messageText, 15);
        sViewsWithIds.put(ViewIds.subtitleText, 16);
    }

    public final NestedScrollView scrollView;
    /**
     * Created once in the constructor and attached to commentEdit only on a full refresh (bit 4).
     */
    @Nullable
    public final TextViewBindingAdapter.AfterTextChanged touchListener;
    @NonNull
    public final View.OnClickListener partiallyBadClickListener;
    @NonNull
    public final View.OnClickListener goodClickListener;
    @NonNull
    public final View.OnClickListener badClickListener;
    @NonNull
    public final View.OnClickListener secondaryActionListener;
    @NonNull
    public final View.OnClickListener partiallyGoodClickListener;
    @NonNull
    public final View.OnClickListener primaryActionListener;
    @NonNull
    public final View.OnClickListener neutralClickListener;
    // pending dirty flags
    public long mDirtyFlags = -1L;

    public RatingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone falls inside masks 7, 6 and 4, so a full refresh reattaches the
            // listeners, re-reads the state and recomputes hint and title.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Only local field 0, the state flow registered in executeBindings, is observed; other ids
        // report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelState((StateFlow<RatingViewModel.ViewState>) observable, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((RatingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        // sourceId is the id each ClickListener was built with: 1 to 5 select Bad, PartiallyBad,
        // Neutral, PartiallyGood and Good, 7 submits (seventhButton) and 8 skips (sixthButton). Id
        // 6 belongs to the text watcher and, like any unknown id, falls to default. Each case
        // reads mViewModel once and does nothing when it is null, for example on a click before
        // setViewModel.
        switch (sourceId) {
            case 1: {
                RatingViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectRating(RatingViewModel.RatingType.Bad);
                }
                return;
            }
            case 2: {
                RatingViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectRating(RatingViewModel.RatingType.PartiallyBad);
                }
                return;
            }
            case 3: {
                RatingViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectRating(RatingViewModel.RatingType.Neutral);
                }
                return;
            }
            case 4: {
                RatingViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectRating(RatingViewModel.RatingType.PartiallyGood);
                }
                return;
            }
            case 5: {
                RatingViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectRating(RatingViewModel.RatingType.Good);
                }
                return;
            }
            case 7: {
                RatingViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.submitRating();
                }
                return;
            }
            case 8: {
                RatingViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.skipRating();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void afterTextChanged(final int sourceId, @Nullable final Editable editable) {
        // sourceId is not checked here, and the text is forwarded only when both a view model and
        // an Editable are present.
        RatingViewModel viewModel = mViewModel;
        if (viewModel != null && editable != null) {
            editable.toString();
            viewModel.updateUserFeedback(editable.toString());
        }
    }

    public final boolean onChangeViewModelState(StateFlow<RatingViewModel.ViewState> viewModelState, int fieldId) {
        // Only whole-object notifications mark bit 1 and schedule a rebind.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public void setViewModel(@Nullable RatingViewModel viewModel) {
        // Bit 2 makes the next pass re-register the new state flow, re-read state and rebuild hint
        // and title with the new app name.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits together under the lock lets changes that arrive during
            // this pass queue a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RatingViewModel viewModel = mViewModel;
        // Any of bits 1, 2 or 4 means the state must be re-read.
        long stateDirtyFlags = dirtyFlags & 7L;
        boolean selectedBad;
        boolean selectedPartiallyBad;
        boolean selectedNeutral;
        boolean selectedPartiallyGood;
        boolean selectedGood;
        boolean isLoading;
        boolean isSubmittable;
        boolean isBadRating;
        boolean commentEditable;
        String primaryActionText;
        String secondaryActionText;
        String hintText;
        String scoreText;
        if (stateDirtyFlags != 0L) {
            StateFlow<RatingViewModel.ViewState> viewModelState;
            if (viewModel != null) {
                viewModelState = viewModel.getState();
            } else {
                viewModelState = null;
            }
            // Points local field 0 at the current state flow so its later values come back through
            // onFieldChange; with no view model it receives null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);
            RatingViewModel.ViewState state;
            if (viewModelState != null) {
                state = viewModelState.getValue();
            } else {
                state = null;
            }
            RatingViewModel.RatingType selectedRating;
            boolean isGoodRating;
            boolean canBlockRating;
            if (state != null) {
                selectedRating = state.getSelectedRating();
                isLoading = state.isLoading();
                isGoodRating = state.isGoodRating();
                canBlockRating = state.getCanBlockRating();
                isSubmittable = state.isSubmittable();
                isBadRating = state.isBadRating();
            } else {
                isBadRating = false;
                isLoading = false;
                isGoodRating = false;
                canBlockRating = false;
                isSubmittable = false;
                selectedRating = null;
            }
            if (stateDirtyFlags != 0L) {
                // Bit 64 records a good rating and bit 32 records otherwise; bits 16 and 8 below
                // do the same for canBlockRating.
                dirtyFlags |= isGoodRating ? 64L : 32L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= canBlockRating ? 16L : 8L;
            }
            // At most one of these is true, and all are false when there is no state or no
            // selection.
            selectedBad = selectedRating == RatingViewModel.RatingType.Bad;
            selectedPartiallyBad = selectedRating == RatingViewModel.RatingType.PartiallyBad;
            selectedPartiallyGood = selectedRating == RatingViewModel.RatingType.PartiallyGood;
            selectedNeutral = selectedRating == RatingViewModel.RatingType.Neutral;
            selectedGood = selectedRating == RatingViewModel.RatingType.Good;
            // Example: isGoodRating true picks ratingPrimaryGood for seventhButton and false picks
            // ratingPrimaryDefault; canBlockRating likewise picks ratingSecondaryBlock or
            // ratingSecondaryDefault for sixthButton.
            primaryActionText = seventhButton.getResources().getString(isGoodRating ? AppStrings.ratingPrimaryGood : AppStrings.ratingPrimaryDefault);
            secondaryActionText = canBlockRating ? sixthButton.getResources().getString(AppStrings.ratingSecondaryBlock) : sixthButton.getResources().getString(AppStrings.ratingSecondaryDefault);
            commentEditable = !isBadRating;
            // Hint and title depend only on the app name, so they are rebuilt only when the view
            // model changed or on a full refresh. Example: a state emission alone gives dirty 1,
            // and 1 & 6 = 0, so both stay null here and are not applied below, which leaves the
            // previous texts on screen.
            if ((dirtyFlags & 6L) != 0L) {
                String appName = viewModel != null ? viewModel.getAppName() : null;
                Resources resources = commentEdit.getResources();
                hintText = resources.getString(AppStrings.ratingFeedbackHint, appName);
                scoreText = scoreView.getResources().getString(AppStrings.ratingTitle, appName);
            } else {
                hintText = null;
                scoreText = null;
            }
        } else {
            // Reached only when no bit in mask 7 is set; then no view below is updated, because
            // every update is guarded by mask 4, 7 or 6.
            selectedGood = false;
            selectedNeutral = false;
            selectedPartiallyBad = false;
            selectedPartiallyGood = false;
            selectedBad = false;
            isSubmittable = false;
            isBadRating = false;
            commentEditable = false;
            isLoading = false;
            hintText = null;
            scoreText = null;
            primaryActionText = null;
            secondaryActionText = null;
        }

        // Only bit 4 reattaches the seven click listeners and the comment text watcher; the
        // listener objects themselves are fixed at construction.
        if ((dirtyFlags & 4L) != 0L) {
            this.firstButton.setOnClickListener(badClickListener);
            this.secondButton.setOnClickListener(goodClickListener);
            this.thirdButton.setOnClickListener(neutralClickListener);
            this.fourthButton.setOnClickListener(partiallyBadClickListener);
            this.fifthButton.setOnClickListener(partiallyGoodClickListener);
            this.sixthButton.setOnClickListener(secondaryActionListener);
            this.seventhButton.setOnClickListener(primaryActionListener);
            TextViewBindingAdapter.setTextWatcher(this.commentEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, touchListener, (androidx.databinding.InverseBindingListener) null);
        }
        // Any dirty bit refreshes the state-driven views. The button matching selectedRating is
        // selected, seventhButton is enabled only when isSubmittable, and progressBar follows
        // isLoading while ratingGroup follows isBadRating.
        if ((dirtyFlags & 7L) != 0L) {
            this.firstButton.setSelected(selectedBad);
            this.secondButton.setSelected(selectedGood);
            this.thirdButton.setSelected(selectedNeutral);
            this.fourthButton.setSelected(selectedPartiallyBad);
            this.fifthButton.setSelected(selectedPartiallyGood);
            TextViewBindingAdapter.setText(this.sixthButton, secondaryActionText);
            this.seventhButton.setEnabled(isSubmittable);
            TextViewBindingAdapter.setText(this.seventhButton, primaryActionText);
            ViewExtensionsKt.setVisibleOrGone(this.progressBar, isLoading);
            ViewExtensionsKt.setVisibleOrGone(this.ratingGroup, isBadRating);
            EditTextExtensionsKt.hideKeyboardOnFocusLoss(this.commentEdit, commentEditable);
        }
        if ((dirtyFlags & 6L) != 0L) {
            this.commentEdit.setHint(hintText);
            TextViewBindingAdapter.setText(this.scoreView, scoreText);
        }
    }


    public RatingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // One local field backs the state flow; the casts take slots 1 to 11 plus the id-mapped
        // slots 12 to 16.
        super(bindingComponent, root, 1,
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[12],
            (android.widget.Button) bindings[4],
            (android.widget.Button) bindings[8],
            (android.widget.Button) bindings[6],
            (android.widget.Button) bindings[5],
            (android.widget.Button) bindings[7],
            (android.widget.Button) bindings[11],
            (android.widget.Button) bindings[10],
            (android.widget.ProgressBar) bindings[2],
            (androidx.constraintlayout.helper.widget.Flow) bindings[13],
            (androidx.constraintlayout.widget.Group) bindings[1],
            (android.widget.EditText) bindings[9],
            (android.widget.TextView) bindings[14],
            (android.widget.TextView) bindings[16],
            (android.widget.TextView) bindings[3],
            (android.widget.TextView) bindings[15]
        );
        // Tags are cleared on the bound views and on the root scroll view in slot 0 once
        // mapBindings has collected them.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.fifthButton.setTag(null);
        this.sixthButton.setTag(null);
        this.seventhButton.setTag(null);
        this.progressBar.setTag(null);
        this.ratingGroup.setTag(null);
        this.commentEdit.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.scoreView.setTag(null);
        setRootTag(root);
        // listeners
        touchListener = new TextChangeHandler(this, 6);
        // The ids passed here are the sourceId values that _internalCallbackOnClick switches on; 6
        // goes to the text watcher, so no click case uses it.
        partiallyBadClickListener = new ClickListener(this, 2);
        goodClickListener = new ClickListener(this, 5);
        badClickListener = new ClickListener(this, 1);
        secondaryActionListener = new ClickListener(this, 8);
        partiallyGoodClickListener = new ClickListener(this, 4);
        primaryActionListener = new ClickListener(this, 7);
        neutralClickListener = new ClickListener(this, 3);
        // Sets bit 4, so the first pass attaches these listeners and binds the whole state.
        invalidateAll();
    }

}

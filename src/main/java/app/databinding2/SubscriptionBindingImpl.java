/*
 * Binds a StoreViewModel to a subscription screen: a close image, monthly and yearly package rows,
 * a team-upgrade panel, a trial line, a progress bar, and a subscribe button with terms and
 * privacy links. Input changes only set bits in mDirtyFlags. setViewModel sets 0x20 and asks for a
 * rebind itself, and the observed view-state and selected-package flows set 0x1 and 0x4 through
 * onFieldChange. executeBindings() later takes and clears those bits, recomputes only the values
 * whose masks match, and pushes them into its own views and the three included bindings before
 * running their pending work. Clicks come back through _internalCallbackOnClick, which turns a
 * listener's numeric source id into one view-model call.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import app.support.TextViewKt;
import app.theme.gen.BR;
import app.ui.extensions.ViewExtensionsKt;

import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel;

import kotlinx.coroutines.flow.StateFlow;

public class SubscriptionBindingImpl extends SubscriptionBinding implements callback.ClickListener.ClickHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 16 binding slots, 0 to 15; the three layouts included under slot 1
        // (constraintRoot) fill slots 9, 10 and 11, which the constructor passes to the superclass
        // as the two PackageBinding views and the StoreBindingBase.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1
                , new String[] {"view_package", "view_package", "view_team_upgrade_nagger"}
                , new int[] {9, 10, 11}
                , new int[] {app.theme.LayoutRes.viewPackage, app.theme.LayoutRes.viewPackage, app.theme.LayoutRes.viewTeamUpgradeNagger});
        // These views are located by id rather than by binding tag, and they take slots 12 to 15,
        // after the included layouts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.theme.ViewIds.footerText, 12);
        sViewsWithIds.put(app.theme.ViewIds.titleView, 13);
        sViewsWithIds.put(app.theme.ViewIds.fragmentContainer, 14);
        sViewsWithIds.put(app.theme.ViewIds.priceText, 15);
    }
    // views
    @NonNull
    public final android.widget.ScrollView scrollRoot;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

    // OnClick Listeners.
    @NonNull
    public final android.view.View.OnClickListener clickListenerYearly;
    @NonNull
    public final android.view.View.OnClickListener clickListenerFour;
    @NonNull
    public final android.view.View.OnClickListener clickListenerFive;
    @NonNull
    public final android.view.View.OnClickListener clickListenerOne;
    @NonNull
    public final android.view.View.OnClickListener clickListenerTwo;
    @NonNull
    public final android.view.View.OnClickListener clickListenerSix;
    /**
     * Bit set of stale inputs, following the flag mapping at the end of the class, and touched in
     * this class only under the lock on this; it starts at -1 so every bit reads as pending until
     * the constructor's invalidateAll() narrows it to 0x40.
     */
    public long mDirtyFlags = -1L;
    public SubscriptionBindingImpl(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
                         @NonNull final View root) {
        // The slot count matches the indices 0 to 15 used by the includes, the id map and the
        // constructor below; mapBindings fills the array from the inflated root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16,
                sIncludes, sViewsWithIds));
    }

    public SubscriptionBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
                          final View root, final Object[] bindings) {
        // Five local fields back the observed inputs: 0 is the view-state flow and 2 is the
        // selected-package flow, while 1, 3 and 4 belong to the included bindings, matching the
        // cases of onFieldChange().
        super(bindingComponent, root, 5
                , (android.widget.ImageView) bindings[2]
                , (androidx.fragment.app.FragmentContainerView) bindings[14]
                , (androidx.constraintlayout.widget.Group) bindings[8]
                , (app.databinding2.PackageBinding) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[15]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (app.databinding2.StoreBindingBase) bindings[11]
                , (app.databinding2.PackageBinding) bindings[10]
        );
        // Clears the binding tags that mapBindings used to locate these views.
        this.imageView.setTag(null);
        this.planGroup.setTag(null);
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        // The included bindings are registered as children, and this binding's executeBindings(),
        // invalidateAll(), hasPendingBindings() and setLifecycleOwner() each forward to all three
        // of them.
        setContainedBinding(this.monthlyPackage);
        this.actionText.setTag(null);
        this.actionButton.setTag(null);
        this.progressBar.setTag(null);
        this.subtitleView.setTag(null);
        this.trialText.setTag(null);
        setContainedBinding(this.upgradeNagger);
        setContainedBinding(this.yearlyPackage);
        setRootTag(root);
        // listeners
        this.clickListenerYearly = new callback.ClickListener(this, 3);
        this.clickListenerFour = new callback.ClickListener(this, 4);
        this.clickListenerFive = new callback.ClickListener(this, 5);
        this.clickListenerOne = new callback.ClickListener(this, 1);
        this.clickListenerTwo = new callback.ClickListener(this, 2);
        this.clickListenerSix = new callback.ClickListener(this, 6);
        invalidateAll();
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map as follows: 1 is imageView (close), 2 the monthly package root, 3 the
        // yearly package root, 4 actionButton (subscribe), 5 actionText (terms), and 6
        // subtitleView (privacy policy). Every case reads mViewModel once into a local and does
        // nothing if it is null, so a click before setViewModel() is dropped.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                boolean viewModelViewModelConfig = false;
                StoreViewModel viewModel = mViewModel;


                viewModelViewModelConfig = (viewModel) != (null);
                if (viewModelViewModelConfig) {
                    viewModel.selectPackage(StoreViewModel.PackageType.YEARLY);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                boolean viewModelViewModelConfig = false;
                StoreViewModel viewModel = mViewModel;


                viewModelViewModelConfig = (viewModel) != (null);
                if (viewModelViewModelConfig) {
                    viewModel.onSubscribeClicked();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                boolean viewModelViewModelConfig = false;
                StoreViewModel viewModel = mViewModel;


                viewModelViewModelConfig = (viewModel) != (null);
                if (viewModelViewModelConfig) {
                    viewModel.onTermsClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                boolean viewModelViewModelConfig = false;
                StoreViewModel viewModel = mViewModel;


                viewModelViewModelConfig = (viewModel) != (null);
                if (viewModelViewModelConfig) {
                    viewModel.onCloseClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean viewModelViewModelConfig = false;
                StoreViewModel viewModel = mViewModel;


                viewModelViewModelConfig = (viewModel) != (null);
                if (viewModelViewModelConfig) {
                    viewModel.selectPackage(StoreViewModel.PackageType.MONTHLY);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                boolean viewModelViewModelConfig = false;
                StoreViewModel viewModel = mViewModel;


                viewModelViewModelConfig = (viewModel) != (null);
                if (viewModelViewModelConfig) {
                    viewModel.onPrivacyPolicyClicked();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Takes the pending bits and clears them in one locked step, so an input that changes
        // during this pass sets fresh bits and gets a later pass of its own instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // localize variables for thread safety
        // viewModel : Nullable reference
        StoreViewModel viewModel = mViewModel;
        // viewModel.getViewState().getValue()
        StoreViewModel.ViewState uiStateGetValue = null;
        // viewModel.getViewState()
        StateFlow<StoreViewModel.ViewState> viewModelUiState = null;
        boolean uiStateGetValueGetTrial = false;
        String uiStateGetValueGetYearlyPrice = null;
        String uiStateGetValueGetMonthlyPrice = null;
        String uiStateGetValueGetYearlyLabel = null;
        String uiStateGetValueGetTrialText = null;
        boolean uiStateGetValueIsLoading = false;
        boolean uiStateGetValueIsShowWebUpgrade = false;
        // web upgrade shown and not loading
        boolean webUpgradeVisible = false;
        // packages shown: no web upgrade and not loading
        boolean packagesVisible = false;
        // trial shown: trial available, no web upgrade and not loading
        boolean trialVisible = false;
        // viewModel.getPlanTitle()
        String viewModelGetPlanTitle = null;
        // viewModel.getSelectedPackage().getValue()
        StoreViewModel.PackageType viewModelSelectedPackageGetValue = null;
        // viewModel.getSelectedPackage()
        StateFlow<StoreViewModel.PackageType> viewModelSelectedPackage = null;
        // viewModel.getSelectedPackage().getValue() == StoreViewModel.PackageType.YEARLY
        boolean viewModelSelectedPackageGetValueAppDataBindingViewmodelStoreViewModelPackageT = false;
        // viewModel.getSelectedPackage().getValue() == StoreViewModel.PackageType.MONTHLY
        boolean viewModelSelectedPackageGetValueAppDataBindingViewmodelStoreViewModelPackageT1 = false;

        // 0x65 is the union of the three read masks below, and each of them includes 0x20, so a
        // new view model recomputes every value. Example: if only the view-state flow emits, flags
        // are 0x1; 0x61 matches while 0x60 and 0x64 do not, so only the visibility, price, label
        // and trial views are redrawn.
        if ((dirtyFlags & 0x65L) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.getViewState()
                viewModelUiState = (viewModel != null) ? viewModel.getViewState() : null;
                // Re-registers local field 0 on the current flow on each pass, so after a
                // view-model swap the emissions of the new flow reach onChangeUiState.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelUiState);

                // read viewModel.getViewState().getValue()
                uiStateGetValue = (viewModelUiState != null) ? viewModelUiState.getValue() : null;
                // With a null view model or state, every flag stays false and every text stays
                // null.
                if(uiStateGetValue != null) {
                    uiStateGetValueGetTrial = uiStateGetValue.isTrial();
                    uiStateGetValueGetYearlyPrice = uiStateGetValue.getYearlyPrice();
                    uiStateGetValueGetMonthlyPrice = uiStateGetValue.getMonthlyPrice();
                    uiStateGetValueGetYearlyLabel = uiStateGetValue.getSavePercentage();
                    uiStateGetValueGetTrialText = uiStateGetValue.getDescription();
                    uiStateGetValueIsLoading = uiStateGetValue.isLoading();
                    uiStateGetValueIsShowWebUpgrade = uiStateGetValue.getShowWebUpgrade();
                }
                // Worked cases: loading true hides the packages, the upgrade panel and the trial
                // line alike. Loading false with showWebUpgrade true gives webUpgradeVisible true
                // and the other two false. Both false gives packagesVisible true, with
                // trialVisible following isTrial. With no state at all, packagesVisible is true.
                webUpgradeVisible = uiStateGetValueIsShowWebUpgrade & !uiStateGetValueIsLoading;
                packagesVisible = !uiStateGetValueIsShowWebUpgrade & !uiStateGetValueIsLoading;
                trialVisible = uiStateGetValueGetTrial & !uiStateGetValueIsShowWebUpgrade & !uiStateGetValueIsLoading;
            }
            // The plan title is read but not observed, so it refreshes only when setViewModel() or
            // invalidateAll() marks 0x20 or 0x40.
            if ((dirtyFlags & 0x60L) != 0) {

                    // read viewModel.getPlanTitle()
                    viewModelGetPlanTitle = (viewModel != null) ? viewModel.getPlanTitle() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel.getSelectedPackage()
                    viewModelSelectedPackage = (viewModel != null) ? viewModel.getSelectedPackage() : null;
                    // Local field 2 follows the selected-package flow, and its emissions set 0x4
                    // through onChangePackageType.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelSelectedPackage);

                    // read viewModel.getSelectedPackage().getValue()
                    viewModelSelectedPackageGetValue = (viewModelSelectedPackage != null) ? viewModelSelectedPackage.getValue() : null;
                    // A null selection leaves both rows unselected, while MONTHLY and YEARLY each
                    // select only their own row.
                    viewModelSelectedPackageGetValueAppDataBindingViewmodelStoreViewModelPackageT1 = viewModelSelectedPackageGetValue == StoreViewModel.PackageType.MONTHLY;
                    viewModelSelectedPackageGetValueAppDataBindingViewmodelStoreViewModelPackageT = viewModelSelectedPackageGetValue == StoreViewModel.PackageType.YEARLY;
            }
        }
        // Only a full invalidation sets 0x40, so the listeners, the empty monthly label and the
        // underlines are applied after construction and on later full redraws, not on every state
        // change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.imageView.setOnClickListener(this.clickListenerOne);
            this.monthlyPackage.getRoot().setOnClickListener(this.clickListenerTwo);
            this.monthlyPackage.setLabel("");
            this.actionText.setOnClickListener(this.clickListenerFive);
            TextViewKt.setUnderlined(this.actionText, true);
            this.actionButton.setOnClickListener(this.clickListenerFour);
            this.subtitleView.setOnClickListener(this.clickListenerSix);
            TextViewKt.setUnderlined(this.subtitleView, true);
            this.yearlyPackage.getRoot().setOnClickListener(this.clickListenerYearly);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // This block uses the same mask as the read block above, so these views only receive
            // values computed in this pass; the progress bar is shown exactly while the state
            // reports loading.
            ViewExtensionsKt.setVisibleOrGone(this.planGroup, webUpgradeVisible);
            ViewExtensionsKt.setVisibleOrGone(this.monthlyPackage.getRoot(), packagesVisible);
            this.monthlyPackage.setPrice(uiStateGetValueGetMonthlyPrice);
            ViewExtensionsKt.setVisibleOrGone(this.actionButton, packagesVisible);
            ViewExtensionsKt.setVisibleOrGone(this.progressBar, (uiStateGetValueIsLoading));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trialText, uiStateGetValueGetTrialText);
            ViewExtensionsKt.setVisibleOrGone(this.trialText, trialVisible);
            ViewExtensionsKt.setVisibleOrGone(this.upgradeNagger.getRoot(), webUpgradeVisible);
            ViewExtensionsKt.setVisibleOrGone(this.yearlyPackage.getRoot(), packagesVisible);
            this.yearlyPackage.setLabel(uiStateGetValueGetYearlyLabel);
            this.yearlyPackage.setPrice(uiStateGetValueGetYearlyPrice);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.monthlyPackage.setSelected(viewModelSelectedPackageGetValueAppDataBindingViewmodelStoreViewModelPackageT1);
            this.yearlyPackage.setSelected(viewModelSelectedPackageGetValueAppDataBindingViewmodelStoreViewModelPackageT);
        }
        // This uses the same 0x60 mask as the plan-title read, and the upgrade nagger receives the
        // view model itself, which may be null.
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, viewModelGetPlanTitle);
            this.upgradeNagger.setStoreViewModel(viewModel);
        }
        // These run after the setters above, so each included binding draws the price, label,
        // selection and view model pushed in this same pass.
        ViewDataBinding.executeBindingsOn(this.monthlyPackage);
        ViewDataBinding.executeBindingsOn(this.yearlyPackage);
        ViewDataBinding.executeBindingsOn(this.upgradeNagger);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask of executeBindings(). The included bindings are also marked for a full
                // rebind before this one.
                mDirtyFlags = 0x40L;
        }
        this.monthlyPackage.invalidateAll();
        this.yearlyPackage.invalidateAll();
        this.upgradeNagger.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work means that either this binding's own flags are non-zero or any included
        // binding reports pending work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.monthlyPackage.hasPendingBindings()) {
            return true;
        }
        if (this.yearlyPackage.hasPendingBindings()) {
            return true;
        }
        if (this.upgradeNagger.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner, which the flow registrations in
        // executeBindings() need in order to collect StateFlow values.
        super.setLifecycleOwner(lifecycleOwner);
        this.monthlyPackage.setLifecycleOwner(lifecycleOwner);
        this.yearlyPackage.setLifecycleOwner(lifecycleOwner);
        this.upgradeNagger.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Routes a change on a local field to its handler; an unknown id returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeUiState((StateFlow<StoreViewModel.ViewState>) object, fieldId);
            case 1 :
                // A change in an included binding sets 0x2, 0x8 or 0x10. No block in executeBindings() tests
                // these bits; they only make hasPendingBindings() report pending work.
                return onChangeMonthlyPackage((app.databinding2.PackageBinding) object, fieldId);
            case 2 :
                return onChangePackageType((StateFlow<StoreViewModel.PackageType>) object, fieldId);
            case 3 :
                return onChangeYearlyPackage((app.databinding2.PackageBinding) object, fieldId);
            case 4 :
                return onChangeUpgradeNagger((app.databinding2.StoreBindingBase) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) marks 0x1 and returns true; any other field id is
     * ignored.
     */
    private boolean onChangeUiState(StateFlow<StoreViewModel.ViewState> UiState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMonthlyPackage(app.databinding2.PackageBinding MonthlyPackage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4, which falls only under the 0x64 and 0x65 masks, so just the two package
     * selections are redrawn.
     */
    public final boolean onChangePackageType(StateFlow<StoreViewModel.PackageType> PackageType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeYearlyPackage(app.databinding2.PackageBinding YearlyPackage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeUpgradeNagger(app.databinding2.StoreBindingBase UpgradeNagger, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((StoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final StoreViewModel ViewModel) {
        // 0x20 is in every read mask, so the next pass rereads all view-model values and
        // re-registers both flows before the property notice and rebind request go out.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): uiState
        flag 1 (0x2L): monthlyPackage
        flag 2 (0x4L): selectedPackage
        flag 3 (0x8L): yearlyPackage
        flag 4 (0x10L): upgradeNagger
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}

/*
 * Drives a two-card privacy agreement screen from three ObservableBoolean fields on the view
 * model's state. The privacy flag enables the action button, the analytics flag styles
 * containerTwo, titleTwo and firstImage, and the terms flag styles containerOne, titleOne and
 * secondImage. setViewModel() and the observed booleans only set bits, while executeBindings()
 * reads the state once, re-registers each boolean and redraws the views whose mask matches. Card
 * clicks reach _internalCallbackOnClick through listeners tagged 1 and 2 and call a toggle method
 * on the view model; any change to the booleans comes back through onFieldChange and triggers the
 * next pass.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.theme.gen.BR;
import com.quadaro.meisterkit.onboarding.privacy.PrivacyAgreementViewModel;

/**
 * Binds a PrivacyAgreementViewModel to two selectable cards and an action button. Each bit of mDirtyFlags
 * marks one input as stale, following the flag mapping at the end of the class. executeBindings() redraws only
 * the views whose inputs are marked.
 */
public class ToggleBinding extends ImageRowBinding implements callback.ClickListener.ClickHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The title view is found by id into slot 8 and handed to ImageRowBinding along with slots
        // 7, 5 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.theme.ViewIds.toggleTitle, 8);
    }
    // views
    @NonNull
    public final android.widget.ScrollView scrollRoot;
    @NonNull
    public final android.widget.RelativeLayout containerOne;
    @NonNull
    public final android.widget.TextView titleOne;
    @NonNull
    public final android.widget.RelativeLayout containerTwo;
    @NonNull
    public final android.widget.TextView titleTwo;

    // OnClick Listeners.
    @NonNull
    public final android.view.View.OnClickListener clickListenerTwo;
    @NonNull
    public final android.view.View.OnClickListener clickListenerOne;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before the first pass. The
     * constructor's call to invalidateAll() then narrows the flags to 0x10.
     */
    public long mDirtyFlags = -1L;
    public ToggleBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
                         @NonNull final View root) {
        // Nine slots, 0 to 8, match every index the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }

    public ToggleBinding(final androidx.databinding.DataBindingComponent bindingComponent,
                          final View root, final Object[] bindings) {
        // Three local fields hold the registrations for the three booleans, matching cases 0 to 2
        // of onFieldChange().
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[8]
        );
        // Clears the binding tags that mapBindings used to find these views.
        this.actionButton.setTag(null);
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.containerOne = (android.widget.RelativeLayout) bindings[1];
        this.containerOne.setTag(null);
        this.titleOne = (android.widget.TextView) bindings[3];
        this.titleOne.setTag(null);
        this.containerTwo = (android.widget.RelativeLayout) bindings[4];
        this.containerTwo.setTag(null);
        this.titleTwo = (android.widget.TextView) bindings[6];
        this.titleTwo.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListenerTwo = new callback.ClickListener(this, 2);
        this.clickListenerOne = new callback.ClickListener(this, 1);
        invalidateAll();
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases read mViewModel once and ignore the click while it is null; source 2 belongs
        // to containerTwo, whose styling follows toggleTwo, and calls toggleAnalytics.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                PrivacyAgreementViewModel viewModelW = mViewModel;
                if (viewModelW != null) {
                    viewModelW.toggleAnalytics();
                }
                break;
            }
            // Source 1 belongs to containerOne, whose styling follows toggleThree, so it forwards
            // to togglePrivacy.
            case 1: {
                // localize variables for thread safety
                PrivacyAgreementViewModel viewModelW = mViewModel;
                if (viewModelW != null) {
                    viewModelW.togglePrivacy();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock, so changes that arrive mid-pass set new
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // White is the selected title colour for both cards.
        final int androidColorsWhite = android.R.color.white;
        // localize variables for thread safety
        ObservableBoolean toggleOne = null;
        ObservableBoolean toggleTwo = null;
        ObservableBoolean toggleThree = null;
        // viewModel.getState().getPrivacyAccepted().get()
        boolean viewModelWToggleOneGet1 = false;
        // viewModel.getState().getAnalyticsAccepted().get()
        boolean viewModelWToggleTwoGet = false;
        // viewModel.getState().getTermsAccepted().get()
        boolean viewModelWToggleThreeGet = false;
        // viewModel
        PrivacyAgreementViewModel viewModelW = mViewModel;
        // viewModel.getState()
        PrivacyAgreementViewModel.AgreementState viewModelW1 = null;
        int viewModelWToggleTwoTitleTwoColorGradientStartTitleTwoAndroidColorsWhite = 0;
        int viewModelWToggleThreeGetTitleOneColorGradientStartTitleOneAndroidColorsWhite = 0;
        int viewModelWToggleOneGetActionButtonColorGradientStartActionButtonAndroidColorsWhite = 0;
        Drawable viewModelWToggleTwoGetContainerTwoGetContextDrawableRoundedCardRoundedCardNeutral300ContainerTwoGetContextDrawableRoundedCard = null;
        Drawable viewModelWToggleTwoGetFirstImageGetContextDrawableIcToggleOnIcToggleOffFirstImageGetContextDrawableIcToggleOn = null;
        Drawable viewModelWToggleThreeGetContainerOneGetContextDrawableRoundedCardRoundedCardNeutral300ContainerOneGetContextDrawableRoundedCard = null;
        Drawable viewModelWToggleThreeGetSecondImageGetContextDrawableIcToggleOnIcToggleOffSecondImageGetContextDrawableIcToggleOn = null;

        // 0x1f covers all five flags, so any marked input rereads getState(). Each sub-mask pairs
        // one boolean's bit with 0x8 (view model) and 0x10 (full redraw). Example: if toggleTwo
        // alone fires, flags are 0x2; 0x19 and 0x1c miss and 0x1a matches, so only containerTwo,
        // titleTwo and firstImage are redrawn.
        if ((dirtyFlags & 0x1fL) != 0) {
            // read viewModel.getState()
            viewModelW1 = (viewModelW != null) ? viewModelW.getState() : null;

            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.getState().getPrivacyAccepted()
                toggleOne = (viewModelW1 != null) ? viewModelW1.getPrivacyAccepted() : null;
                // Re-registering on each pass points local field 0 at the boolean of the current
                // state, and a null state or boolean reads as false.
                updateRegistration(0, toggleOne);
                // read viewModel.getState().getPrivacyAccepted().get()
                viewModelWToggleOneGet1 = (toggleOne != null) ? toggleOne.get() : false;
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelWToggleOneGet1) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // Privacy accepted gives the actionEnabled colour, otherwise actionDisabled; the
                // same flag enables the button in the apply block below.
                viewModelWToggleOneGetActionButtonColorGradientStartActionButtonAndroidColorsWhite = ((viewModelWToggleOneGet1) ? (androidx.databinding.ViewDataBinding.getColorFromResource(this.actionButton, app.theme.AppColors.actionEnabled)) : (androidx.databinding.ViewDataBinding.getColorFromResource(this.actionButton, app.theme.AppColors.actionDisabled)));
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.getState().getAnalyticsAccepted()
                toggleTwo = (viewModelW1 != null) ? viewModelW1.getAnalyticsAccepted() : null;
                updateRegistration(1, toggleTwo);
                // read viewModel.getState().getAnalyticsAccepted().get()
                viewModelWToggleTwoGet = (toggleTwo != null) ? toggleTwo.get() : false;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelWToggleTwoGet) {
                        dirtyFlags |= 0x40440L;
                    }
                    else {
                        dirtyFlags |= 0x20220L;
                    }
                }
                // Analytics on picks the toggle-on image, the selected card and a white title;
                // analytics off picks the toggle-off image, the unselected card and the
                // optionUnselected colour.
                viewModelWToggleTwoGetFirstImageGetContextDrawableIcToggleOnIcToggleOffFirstImageGetContextDrawableIcToggleOn = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.firstImage.getContext(), ((viewModelWToggleTwoGet) ? (app.theme.DrawableRes.toggleOn) : (app.theme.DrawableRes.toggleOff)));
                viewModelWToggleTwoGetContainerTwoGetContextDrawableRoundedCardRoundedCardNeutral300ContainerTwoGetContextDrawableRoundedCard = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.containerTwo.getContext(), ((viewModelWToggleTwoGet) ? (app.theme.DrawableRes.cardSelected) : (app.theme.DrawableRes.cardUnselected)));
                viewModelWToggleTwoTitleTwoColorGradientStartTitleTwoAndroidColorsWhite = ((viewModelWToggleTwoGet) ? (androidx.databinding.ViewDataBinding.getColorFromResource(this.titleTwo, androidColorsWhite)) : (androidx.databinding.ViewDataBinding.getColorFromResource(this.titleTwo, app.theme.AppColors.optionUnselected)));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.getState().getTermsAccepted()
                toggleThree = (viewModelW1 != null) ? viewModelW1.getTermsAccepted() : null;
                updateRegistration(2, toggleThree);
                // read viewModel.getState().getTermsAccepted().get()
                viewModelWToggleThreeGet = (toggleThree != null) ? toggleThree.get() : false;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelWToggleThreeGet) {
                        dirtyFlags |= 0x5100L;
                    }
                    else {
                        dirtyFlags |= 0x2880L;
                    }
                }
                // The negated test gives the same mapping as the other card: terms accepted gives
                // white, otherwise optionUnselected.
                viewModelWToggleThreeGetTitleOneColorGradientStartTitleOneAndroidColorsWhite = androidx.databinding.ViewDataBinding.getColorFromResource(this.titleOne, ((!viewModelWToggleThreeGet) ? (app.theme.AppColors.optionUnselected) : (androidColorsWhite)));
                viewModelWToggleThreeGetContainerOneGetContextDrawableRoundedCardRoundedCardNeutral300ContainerOneGetContextDrawableRoundedCard = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.containerOne.getContext(), ((viewModelWToggleThreeGet) ? (app.theme.DrawableRes.cardSelected) : (app.theme.DrawableRes.cardUnselected)));
                viewModelWToggleThreeGetSecondImageGetContextDrawableIcToggleOnIcToggleOffSecondImageGetContextDrawableIcToggleOn = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.secondImage.getContext(), ((viewModelWToggleThreeGet) ? (app.theme.DrawableRes.toggleOn) : (app.theme.DrawableRes.toggleOff)));
            }
        }
        // Each apply block repeats its read mask, so a view only receives a value computed in this
        // pass. With no view model all three booleans are false, which leaves the button disabled
        // and both cards unselected.
        if ((dirtyFlags & 0x19L) != 0) {

            this.actionButton.setEnabled(viewModelWToggleOneGet1);
            this.actionButton.setTextColor(viewModelWToggleOneGetActionButtonColorGradientStartActionButtonAndroidColorsWhite);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.containerOne, viewModelWToggleThreeGetContainerOneGetContextDrawableRoundedCardRoundedCardNeutral300ContainerOneGetContextDrawableRoundedCard);
            this.titleOne.setTextColor(viewModelWToggleThreeGetTitleOneColorGradientStartTitleOneAndroidColorsWhite);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.secondImage, viewModelWToggleThreeGetSecondImageGetContextDrawableIcToggleOnIcToggleOffSecondImageGetContextDrawableIcToggleOn);
        }
        // Only invalidateAll() sets 0x10, so the listeners are attached on the first pass and on
        // later full redraws, not on every toggle.
        if ((dirtyFlags & 0x10L) != 0) {

            this.containerOne.setOnClickListener(this.clickListenerOne);
            this.containerTwo.setOnClickListener(this.clickListenerTwo);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.containerTwo, viewModelWToggleTwoGetContainerTwoGetContextDrawableRoundedCardRoundedCardNeutral300ContainerTwoGetContextDrawableRoundedCard);
            this.titleTwo.setTextColor(viewModelWToggleTwoTitleTwoColorGradientStartTitleTwoAndroidColorsWhite);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.firstImage, viewModelWToggleTwoGetFirstImageGetContextDrawableIcToggleOnIcToggleOffFirstImageGetContextDrawableIcToggleOn);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask of executeBindings(), so this one bit redraws all views
                // and reattaches the listeners.
                mDirtyFlags = 0x10L;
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
    public void setViewModel(@Nullable final PrivacyAgreementViewModel ViewModel) {
        // 0x8 is in all three sub-masks, so the next pass rereads the state and re-registers every
        // boolean.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field ids 0 to 2 follow the registrations in executeBindings(); any other id
        // returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToggleOne((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeToggleTwo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeToggleThree((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) marks a bit; here 0x1 feeds mask 0x19, the action
     * button.
     */
    public final boolean onChangeToggleOne(androidx.databinding.ObservableBoolean ToggleOne, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 feeds mask 0x1a, which covers containerTwo, titleTwo and firstImage.
     */
    public final boolean onChangeToggleTwo(androidx.databinding.ObservableBoolean ToggleTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4 feeds mask 0x1c, which covers containerOne, titleOne and secondImage.
     */
    public final boolean onChangeToggleThree(androidx.databinding.ObservableBoolean ToggleThree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only BR.viewModel, and any other id returns false; a value that is neither null
        // nor a PrivacyAgreementViewModel throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PrivacyAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /* flag mapping
        flag 0 (0x1L): toggleOne
        flag 1 (0x2L): toggleTwo
        flag 2 (0x4L): toggleThree
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}

/*
 * Binds an eighteen-view form to a SignViewModel. setViewModel registers the model as observed
 * local field 0, so each of its property changes reaches onFieldChange and onChangeViewModel,
 * which set one dirty bit per property; invalidateAll sets only 0x100. executeBindings snapshots
 * and clears the bits, reads only the properties whose bits are set (or all of them for 0x1 or
 * 0x100) and writes them to the matching views. Clicks on clearButton come back through
 * _internalCallbackOnClick. googleLayout and signTextView get cached SubmitClickListener and
 * NextClickListener instances that forward clicks to the current model.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.quadaro.meisterkit.login.SignViewModel;

import app.theme.BindingVariables;
import app.theme.ViewIds;
import app.ui.extensions.ViewExtensionsKt;
import callback.ClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LoginFormBinding extends BaseDataBinding implements ClickListener.ClickHandler {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fix the slots of six views (12 to 17); slots below 12 are filled from binding tags,
        // and slot 0 is the root ScrollView.
        sViewsWithIds.put(ViewIds.topInput, 12);
        sViewsWithIds.put(ViewIds.middleInput, 13);
        sViewsWithIds.put(ViewIds.bottomInput, 14);
        sViewsWithIds.put(ViewIds.topLabel, 15);
        sViewsWithIds.put(ViewIds.bottomLabel, 16);
        sViewsWithIds.put(ViewIds.formIcon, 17);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 256 (0x100),
     * the full-refresh bit.
     */
    public long mDirtyFlags = -1L;
    public final View.OnClickListener mClickHandler;

    public final ScrollView scrollView;
    public final View divider;
    public final TextInputLayout inputLayout;
    public final TextView hintText;

    public LoginFormBinding(
            DataBindingComponent root, View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 18, sIncludes, sViewsWithIds));
    }
    public LoginFormBinding(DataBindingComponent root, View view, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observed view model. The base receives
        // fourteen of the views; scrollView, inputLayout, divider and hintText (indices 0, 2, 6
        // and 7) are kept in this class.
        super(root, view, 1
        , (Button) bindings[5], (ImageView) bindings[17], (Button) bindings[4], (EditText) bindings[13], (EditText) bindings[12], (EditText) bindings[14], (TextInputLayout) bindings[3], (LinearLayout) bindings[8], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[1], (AppCompatTextView) bindings[9]);
        this.clearButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.headerText.setTag(null);
        this.inputLayout = (TextInputLayout) bindings[2];
        this.inputLayout.setTag(null);
        this.divider = (View) bindings[6];
        this.divider.setTag(null);
        this.hintText = (TextView) bindings[7];
        this.hintText.setTag(null);
        this.linkText.setTag(null);
        this.submitButton.setTag(null);
        this.secondaryHintLayout.setTag(null);
        this.googleLayout.setTag(null);
        this.signTextView.setTag(null);
        this.footerText.setTag(null);
        setRootTag(view);
        // listeners
        mClickHandler = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 lies outside every property bit, but every read mask in executeBindings
            // includes it, so a full invalidation rereads all properties and also reattaches
            // mClickHandler.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0, the registered view model, is routed; any other id returns false
            // and marks nothing.
            case 0 :
                return onChangeViewModel((SignViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to its own bit: _all 0x1, title 0x2, signUp 0x4, secondaryButtonText
     * 0x8, loading 0x10, buttonText 0x20, showSeeMore 0x40 and footerText 0x80. Returning true
     * tells the base that a rebind is needed, while an unknown id returns false and leaves the
     * flags unchanged. Because _all sets the same bit as a new model does, it refreshes every
     * property.
     */
    public final boolean onChangeViewModel(SignViewModel ViewModel, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.title) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.signUp) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.secondaryButtonText) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.loading) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.buttonText) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.showSeeMore) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.footerText) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((SignViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SignViewModel ViewModel) {
        // Registering before storing moves the observation from the old model to the new one, so
        // the old model no longer marks this binding dirty; passing null drops the observation.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every read mask except the clear-button one, so a new model
            // refreshes every view but does not reattach mClickHandler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsShowSeeMore = false;
        boolean viewModelIsSignUp = false;
        CharSequence viewModelGetFooterText = null;
        java.lang.String viewModelGetButtonText = null;
        com.quadaro.meisterkit.login.SignViewModel viewModel = this.viewModel;
        NextClickListener androidViewViewOnClickListenerNet = null;
        java.lang.String viewModelGetSecondaryButtonText = null;
        SubmitClickListener androidViewViewOnClickListenerNet2 = null;
        boolean viewModelIsLoading = false;
        java.lang.String viewModelGetTitle = null;

        // 0x1ff is the union of all bits. Each nested check pairs one property bit with 0x101, so
        // a new model or a full refresh also rereads that property. For example, a loading change
        // sets 0x10; 0x10 & 0x111 is nonzero while every other mask gives zero, so only loading is
        // read.
        if ((dirtyFlags & 0x1ffL) != 0) {


                if ((dirtyFlags & 0x141L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isShowSeeMore
                        viewModelIsShowSeeMore = viewModel.isShowSeeMore();
                    }
                }
                if ((dirtyFlags & 0x105L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isSignUp
                        viewModelIsSignUp = viewModel.isSignUp();
                    }
                }
                // The listener objects are created on first use and reused, and setValue points
                // them at the current model. With a null model both locals stay null, so the step
                // near the end clears both views' click listeners.
                if ((dirtyFlags & 0x101L) != 0) {
                    if (viewModel != null) {
                        // read (viewModel::onSeeMoreClick)
                        androidViewViewOnClickListenerNet = (((mViewModelOnSignClickAndroidViewViewOnClickListenerNet == null) ? (mViewModelOnSignClickAndroidViewViewOnClickListenerNet = new NextClickListener()) : mViewModelOnSignClickAndroidViewViewOnClickListenerNet).setValue(viewModel));
                        // read (viewModel::onGoogleClick)
                        androidViewViewOnClickListenerNet2 = (((mViewModelOnGoogleClickAndroidViewViewOnClickListenerNet == null) ? (mViewModelOnGoogleClickAndroidViewViewOnClickListenerNet = new SubmitClickListener()) : mViewModelOnGoogleClickAndroidViewViewOnClickListenerNet).setValue(viewModel));
                    }
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.footerText
                        viewModelGetFooterText = viewModel.getFooterText();
                    }
                }
                if ((dirtyFlags & 0x121L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelGetButtonText = viewModel.getButtonText();
                    }
                }
                // The value is inverted even when the model is null. So divider and hintText
                // follow true when not loading and also when there is no model; for example,
                // loading true gives false for both views.
                if ((dirtyFlags & 0x111L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelIsLoading = viewModel.isLoading();
                    }


                        // read !viewModel.loading
                        viewModelIsLoading = !viewModelIsLoading;
                }
                if ((dirtyFlags & 0x103L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelGetTitle = viewModel.getTitle();
                    }
                }
                if ((dirtyFlags & 0x109L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.secondaryButtonText
                        viewModelGetSecondaryButtonText = viewModel.getSecondaryButtonText();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

            // Only a full invalidation reattaches this listener; it is final, so a new model does
            // not require it.
            this.clearButton.setOnClickListener(mClickHandler);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            // The title text goes to both the header text and submitButton.
            TextViewBindingAdapter.setText(this.headerText, viewModelGetTitle);
            TextViewBindingAdapter.setText(this.submitButton, viewModelGetTitle);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // inputLayout follows isSignUp, which stays false when the model is null.
            ViewExtensionsKt.setVisibleOrGone(this.inputLayout, viewModelIsSignUp);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            ViewExtensionsKt.setVisibleOrGone(this.divider, viewModelIsLoading);
            ViewExtensionsKt.setVisibleOrGone(this.hintText, viewModelIsLoading);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            TextViewBindingAdapter.setText(this.linkText, viewModelGetButtonText);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // The secondary button text becomes the hint of secondaryHintLayout, not its text.
            this.secondaryHintLayout.setHint(viewModelGetSecondaryButtonText);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            // googleLayout forwards clicks to onGoogleClick and signTextView to onSeeMoreClick,
            // through the cached listeners.
            this.googleLayout.setOnClickListener(androidViewViewOnClickListenerNet2);
            this.signTextView.setOnClickListener(androidViewViewOnClickListenerNet);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // signTextView follows isShowSeeMore, which is false for a null model.
            ViewExtensionsKt.setVisibleOrGone(this.signTextView, viewModelIsShowSeeMore);
        }
        if ((dirtyFlags & 0x181L) != 0) {

                TextViewBindingAdapter.setText(this.footerText, viewModelGetFooterText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.quadaro.meisterkit.login.SignViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The source id is not checked, because mClickHandler is the only listener created with
        // this handler.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.clearFields();
        }
    }
    // Listener Stub Implementations
    public static class NextClickListener implements android.view.View.OnClickListener{
        public SignViewModel value;
        /**
         * Returns this object, or null for a null value, so the caller can pass the result
         * straight to setOnClickListener and clear the listener.
         */
        public NextClickListener setValue(SignViewModel value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Reads value at click time, so the latest setValue call decides which model receives
            // onSeeMoreClick.
            this.value.onSeeMoreClick(view); 
        }
    }
    public static class SubmitClickListener implements android.view.View.OnClickListener{
        public SignViewModel value;
        /**
         * Follows the same contract as NextClickListener.setValue; the held model receives
         * onGoogleClick.
         */
        public SubmitClickListener setValue(SignViewModel value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onGoogleClick(view); 
        }
    }
    /**
     * Created on first use in executeBindings and then reused; this one goes to signTextView and
     * the next one to googleLayout.
     */
    public NextClickListener mViewModelOnSignClickAndroidViewViewOnClickListenerNet;
    public SubmitClickListener mViewModelOnGoogleClickAndroidViewViewOnClickListenerNet;
}

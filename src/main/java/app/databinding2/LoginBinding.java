/*
 * Binds the login screen. The title shows the environment name of the current backend from a
 * StateFlow, and the sign-in and sign-up buttons forward clicks to a ChoiceViewModel. Both
 * variables are watched through registration slots, 0 for the StateFlow and 1 for the view model.
 * A whole-object change on either one sets its dirty bit through onFieldChange. executeBindings
 * then refreshes only the parts whose bits are set: the title for the state bit and the listeners
 * for the view model bit. A full invalidation refreshes both and also calls setVisibleOrGone on
 * the title.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.extensions.ViewExtensionsKt;

import com.quadaro.meisterkit.login.ChoiceViewModel;
import com.quadaro.meisterkit.login.staging.BackendEnvironment;

import kotlinx.coroutines.flow.StateFlow;

public class LoginBinding extends OnboardingBindingBase  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Twelve views (slots 4 to 15) are found by id. Slots 0 to 3 come from layout tags, and the
     * constructor clears those tags.
     */
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(app.theme.ViewIds.headerImage, 4);
        viewsWithIds.put(app.theme.ViewIds.logoLayout, 5);
        viewsWithIds.put(app.theme.ViewIds.logoImage, 6);
        viewsWithIds.put(app.theme.ViewIds.loginContainer, 7);
        viewsWithIds.put(app.theme.ViewIds.viewPager, 8);
        viewsWithIds.put(app.theme.ViewIds.pageIndicator, 9);
        viewsWithIds.put(app.theme.ViewIds.buttonsLayout, 10);
        viewsWithIds.put(app.theme.ViewIds.signView, 11);
        viewsWithIds.put(app.theme.ViewIds.webLoginView, 12);
        viewsWithIds.put(app.theme.ViewIds.dividerView, 13);
        viewsWithIds.put(app.theme.ViewIds.scrollView, 14);
        viewsWithIds.put(app.theme.ViewIds.footerLayout, 15);
    }
    // views
    public final android.widget.FrameLayout rootFrame;
    // variables
    public PrimaryClickListener primaryListener;
    public SecondaryClickListener secondaryListener;

    public LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Sixteen slots in total, with the root FrameLayout at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }
    public LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 gives two registration slots, used by setState (slot 0) and
        // setViewModel (slot 1).
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[14]
            , (android.view.View) bindings[13]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            , (com.quadaro.meisterkit.login.view.CirclePageIndicator) bindings[9]
            , (com.quadaro.meisterkit.login.SignView) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.quadaro.meisterkit.login.WebLoginView) bindings[12]
            );
        this.signInButton.setTag(null);
        this.signUpButton.setTag(null);
        this.titleText.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone means a full rebind, since every mask in executeBindings (0x5, 0x6
                // and 0x4) includes it.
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

    public final boolean onStateChanged(StateFlow<BackendEnvironment> State, int fieldId) {
        // Only whole-object notifications count. A change reported for a single property id
        // returns false and leaves the flags alone.
        if (fieldId == app.theme.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelChanged(ChoiceViewModel ViewModel, int fieldId) {
        // Same rule for the view model in slot 1, which sets bit 0x2.
        if (fieldId == app.theme.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (app.theme.BindingVariables.state == variableId) {
            setState((StateFlow<BackendEnvironment>) variable);
        }
        else if (app.theme.BindingVariables.viewModel == variableId) {
            setViewModel((ChoiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setState(StateFlow<BackendEnvironment> State) {
        // Moves the slot 0 observation from the previous StateFlow to this one, so emissions from
        // the new flow reach onFieldChange with localFieldId 0.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, State);
        this.serverStateFlow = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.theme.BindingVariables.state);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ChoiceViewModel ViewModel) {
        // Re-points registration slot 1 to the new view model, so its notifications arrive as
        // localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.theme.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The slot numbers match the registration calls in the setters: 0 is the state and 1
            // is the view model.
            case 0 :
                return onStateChanged((StateFlow<BackendEnvironment>) object, fieldId);
            case 1 :
                return onViewModelChanged((ChoiceViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stateEnvName = null;
        BackendEnvironment stateValue = null;
        PrimaryClickListener viewModelOnNoClickViewModelAndroidXViewViewImpl = null;
        SecondaryClickListener viewModelOnYesClickViewModelAndroidXViewViewImpl1 = null;
        // serverStateFlow is read into a local once, so the whole pass sees a single flow.
        StateFlow<BackendEnvironment> state = this.serverStateFlow;
        ChoiceViewModel viewModel = mViewModel;

        // Mask 0x5 is the state bit plus the full-rebind bit. Example: a new StateFlow value sets
        // 0x1. 0x1 & 0x5 is non-zero, so the title is refreshed. 0x1 & 0x6 is zero, so the button
        // listeners stay as they are.
        if ((dirtyFlags & 0x5L) != 0) {
                if (state != null) {
                    // read state.getValue()
                    stateValue = state.getValue();
                }

                // A null flow or a null current value leaves stateEnvName null, and that null is
                // passed to setText for the title.
                if (stateValue != null) {
                    // read state.getValue().getEnvName()
                    stateEnvName = stateValue.getEnvName();
                }
        }
        // Mask 0x6 is the view model bit plus the full-rebind bit.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // Each listener object is created once and only its value is swapped by bind. The
                // same instances therefore stay attached across view model changes.
                if (( primaryListener) == null) {
                    primaryListener = new PrimaryClickListener();
                }
                viewModelOnNoClickViewModelAndroidXViewViewImpl = ( primaryListener).bind(viewModel);
                if (( secondaryListener) == null) {
                    secondaryListener = new SecondaryClickListener();
                }
                viewModelOnYesClickViewModelAndroidXViewViewImpl1 = ( secondaryListener).bind(viewModel);
            }
            // signInButton gets the listener that calls onNoClick, and signUpButton the one that
            // calls onYesClick. With a null view model both locals stay null and the buttons get
            // no click listener.
            this.signInButton.setOnClickListener(viewModelOnNoClickViewModelAndroidXViewViewImpl);
            this.signUpButton.setOnClickListener(viewModelOnYesClickViewModelAndroidXViewViewImpl1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, stateEnvName);
        }
        // Runs only on a full rebind, after the title text is set. Passes that change only the
        // state update the text but do not repeat this call.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewExtensionsKt.setVisibleOrGone(this.titleText, false);
        }
    }
    // Listener Stub Implementations
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        public ChoiceViewModel value;
        /**
         * Stores the view model and returns this listener. For a null view model it returns null,
         * so the button is left without a listener.
         */
        public PrimaryClickListener bind(ChoiceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and its view to onNoClick of the view model last passed to bind.
            this.value.onNoClick(arg0);
        }
    }
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        public ChoiceViewModel value;
        /**
         * Same contract as PrimaryClickListener.bind: returns null for a null view model,
         * otherwise returns this listener.
         */
        public SecondaryClickListener bind(ChoiceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and its view to onYesClick of the view model last passed to bind.
            this.value.onYesClick(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

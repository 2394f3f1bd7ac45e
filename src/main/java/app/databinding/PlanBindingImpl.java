/*
 * Binds a PlanViewModel to the plan screen: the button is shown only while the view model's
 * upgradable LiveData holds true, and a tap on it calls cancelSubscription. Three dirty bits drive
 * executeBindings: 0x1 when the LiveData emits, 0x2 when setViewModel runs, 0x4 on invalidateAll.
 * Any of them makes the pass re-read upgradable, register it as observed field 0 and update the
 * button's visibility; only 0x4 also attaches the click listener. LiveData updates reach
 * onFieldChange, which sets bit 0x1 so the next pass picks up the new value.
 */
package app.databinding;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.feature.plan.PlanViewModel;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;
import callback.ClickListener;

public class PlanBindingImpl extends PlanBinding implements ClickListener.ClickHandler {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    public static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // App bar, toolbar and recycler view are found by id in slots 2 to 4; the button in slot 1
        // and the root in slot 0 are found by their binding tags.
        viewsWithIds.put(R.id.appBar, 2);
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.recyclerView, 4);
    }

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

    // listeners
    public final android.view.View.OnClickListener clickListener;

    // Creates an instance of androidx.databinding.ViewDataBinding with a non-null view hierarchy.
    public PlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public PlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // A local field count of 1 reserves the single observer slot that executeBindings fills
        // with the upgradable LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.button.setTag(null);
        // initialize fields
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x4 attaches the click listener, so invalidateAll, and with it the constructor,
            // is what wires the button; 0x4 also falls inside 0x7, so visibility is refreshed too.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Does not query the system, simply exposes a variable with a given name.
     *
     * @param variableId is the BR id returned by generated classes corresponding to the name of a variable in your layout files, e.g.
     *                   'BR.user'
     * @return true if variable was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (21 == variableId) {
                setViewModel((PlanViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View view) {
        // The callback id is ignored because only one listener exists; with no view model set, a
        // tap does nothing.
        com.quadaro.mindmeister.feature.plan.PlanViewModel vm = viewModel;
        if (vm != null) {
            vm.cancelSubscription();
        }
    }

    public void setViewModel(PlanViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the upgradable LiveData registered in executeBindings; returning true
                // makes the binding schedule a rebind.
                return onChangeViewModelUpgradable((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelUpgradable(androidx.lifecycle.LiveData<Boolean> viewModelUpgradable, int fieldId) {
        // Only field id 0 sets bit 0x1; any other id returns false and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quadaro.mindmeister.feature.plan.PlanViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<Boolean> viewModelUpgradableLiveData = null;
        java.lang.Boolean viewModelUpgradableLiveDataGetValue = null;
        boolean viewModelUpgradableLiveDataGetValueSafeUnbox = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.upgradable
                    viewModelUpgradableLiveData = viewModel.getUpgradable();
                }

                // Re-registers observer slot 0 on each pass, so a new view model's LiveData
                // replaces the old one and a null LiveData just drops the old registration. The
                // LiveData is only observed while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelUpgradableLiveData);


                if (viewModelUpgradableLiveData != null) {
                    // read viewModel.upgradable.getValue()
                    viewModelUpgradableLiveDataGetValue = viewModelUpgradableLiveData.getValue();
                }


                // Example: a LiveData holding null, or no view model at all, unboxes to false and
                // the button is hidden; a value of true shows it.
                viewModelUpgradableLiveDataGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUpgradableLiveDataGetValue);
        }
        // The listener needs no re-attaching when viewModel changes, because _internalCallbackOnClick reads the
        // current field.
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewExtensionsKt.setVisibleOrGone(this.button, viewModelUpgradableLiveDataGetValueSafeUnbox);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.upgradable
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

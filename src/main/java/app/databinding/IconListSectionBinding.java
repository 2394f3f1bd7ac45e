/*
 * Binds one icon image in a picker: its drawable, its icon name stored as the view tag, and its
 * selected look. Three setters (drawable, view model, icon name) each raise their own dirty bit
 * and schedule a rebind. The view model's state StateFlow is watched through local field slot 0,
 * and its emissions raise a fourth bit via onFieldChange and onFlowChanged. executeBindings then
 * updates only the view properties whose bits are set. Taps go through one shared listener to
 * _internalCallbackOnClick, which reads the view model and icon name current at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.quadaro.mindmeister.utils.image.ImageViewUtilsKt;

import callback.ClickListener;

/**
 * A single ImageView showing one icon. A click selects the section named by this.iconName. The
 * selected look follows viewModel.state.
 */
public class IconListSectionBinding extends NodeIconPickerBindingBase implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener mClickCallback;


    public IconListSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public IconListSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the view model's state flow.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[0]
            );
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new ClickListener(this, 1);
        // Sets bit 0x10, the full-invalidation bit. Only that bit attaches the click listener, so
        // this call comes after mClickCallback is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 4, 21 and 5 map to the drawable, view model and icon name setters; any other id
        // returns false. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (4 == variableId) {
            setIconDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel) variable);
        }
        else if (5 == variableId) {
            setIconName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private boolean onFlowChanged(kotlinx.coroutines.flow.StateFlow<com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel.State> flow, int fieldId) {
        // Only field id 0 counts as a change. It raises bit 0x1 so the next pass re-reads the
        // selected section, and it returns true so a rebind is scheduled.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFlowChanged((kotlinx.coroutines.flow.StateFlow<com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel.State>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel viewModel = this.viewModel;
        // iconName
        java.lang.String iconName = this.iconName;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model a tap does nothing. A null icon name is passed through as it is.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.selectSection(iconName);
        }
    }
    @Override
    public void setIconDrawable(android.graphics.drawable.Drawable IconDrawable) {
        this.iconDrawable = IconDrawable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel ViewModel) {
        // A new view model raises bit 0x4, which falls under the 0x15 mask, so the next pass moves
        // the flow registration to the new model's state.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setIconName(java.lang.String IconName) {
        this.iconName = IconName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and cleared under the lock. A setter running during the pass
            // sets its bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field viewModel.state
        com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel.State viewModelState = null;
        // field viewModel.state.selectedSectionId
        java.lang.String viewModelStateSelectedSectionId = null;
        // iconDrawable
        android.graphics.drawable.Drawable iconDrawable = this.iconDrawable;
        // iconName
        java.lang.String iconName = this.iconName;
        // viewModel
        com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel viewModel = this.viewModel;
        // viewModel.state
        kotlinx.coroutines.flow.StateFlow<com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel.State> viewModelState1 = null;

        // Mask 0x15 combines a flow emission (0x1), a new view model (0x4) and a full invalidation
        // (0x10). A null view model gives a null flow, and with a null flow or a null state the
        // selected id stays null.
        if ((dirtyFlags & 0x15L) != 0) {

            if (viewModel != null) {
                // read viewModel.state
                viewModelState1 = viewModel.getState();
            }
            // Points slot 0 at the current flow, so after a model change only the current model's
            // flow raises bit 0x1.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState1);


            if (viewModelState1 != null) {
                // read the current value of viewModel.state
                viewModelState = viewModelState1.getValue();
            }
            if (viewModelState != null) {
                // read viewModel.state.selectedSectionId
                viewModelStateSelectedSectionId = viewModelState.getSelectedSectionId();
            }
        }
        // Example: setIconName alone leaves the flags at 0x8. That matches 0x18 and updates the
        // tag, but misses 0x15 and 0x12, so neither the selected look nor the drawable is touched.
        if ((dirtyFlags & 0x18L) != 0) {

            this.imageView.setTag(iconName);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageView.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, iconDrawable);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            ImageViewUtilsKt.setSelectedByTag(this.imageView, viewModelStateSelectedSectionId);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): iconDrawable
    flag mapping end*/
}

/*
 * Binds a ConstraintLayout containing an image and three text views to a StoreViewModel. The
 * constructor maps five views, stores four of them in StoreBindingBase and invalidates, which sets
 * bit 0x2; setStoreViewModel only records the model and sets 0x1. executeBindings acts on 0x2
 * alone: it attaches mClickHandler to descriptionText and underlines it. A click then reaches
 * _internalCallbackOnClick, which calls onCloseClicked on whichever model is stored at that
 * moment.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel;

import app.theme.BindingVariables;
import app.theme.ViewIds;
import app.support.TextViewKt;
import callback.ClickListener;

public class StoreBinding extends StoreBindingBase implements ClickListener.ClickHandler {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The image, subtitle and title get slots 2 to 4 by id; descriptionText in slot 1 and the
        // root in slot 0 come from binding tags.
        sViewsWithIds.put(ViewIds.storeImage, 2);
        sViewsWithIds.put(ViewIds.storeSubtitle, 3);
        sViewsWithIds.put(ViewIds.storeTitle, 4);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;
    public final View.OnClickListener mClickHandler;

    public final ConstraintLayout rootLayout;

    public StoreBinding(
            DataBindingComponent root, View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 5, sIncludes, sViewsWithIds));
    }
    public StoreBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view, 0
        , (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (ImageView) bindings[2]);
        // Only descriptionText and the root have their tags cleared; the id-mapped views are left
        // as they are.
        this.descriptionText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setStoreViewModel((com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStoreViewModel(com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel StoreViewModel) {
        this.mStoreViewModel = StoreViewModel;
        synchronized(this) {
            // executeBindings never tests bit 0x1, so a new model changes no view; it still
            // triggers a rebind pass that only clears the flags.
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
        // This block runs once per full invalidation; for example, dirty 0x1 alone fails this test
        // and nothing happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.descriptionText.setOnClickListener(mClickHandler);
            TextViewKt.setUnderlined(this.descriptionText, true);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // storeViewModel
        com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel storeViewModel = mStoreViewModel;
        // storeViewModel != null
        boolean storeViewModelJavaLangObjectNull = false;



        // sourceId is ignored because mClickHandler (id 1) is the only listener here; a click
        // before any model is set does nothing.
        storeViewModelJavaLangObjectNull = (storeViewModel) != (null);
        if (storeViewModelJavaLangObjectNull) {

            storeViewModel.onCloseClicked();
        }
    }
}

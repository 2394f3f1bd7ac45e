/*
 * Binds five views to an EmailVerificationViewModel stored in mItem: a ScrollView root, a close
 * ImageButton, a description TextView and two Buttons. setVariable or setItem stores the model and
 * marks bit 0x1, while invalidateAll marks bit 0x2. executeBindings snapshots and clears those
 * bits. It attaches the three click listeners only for 0x2, and for either bit it passes the
 * model's email to EmailVerificationViewModel.bindEmail. Clicks come back through
 * _internalCallbackOnClick, which reads mItem at click time and calls the model method chosen by
 * the listener's source id.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import emailverification.viewmodel.EmailVerificationViewModel;
import callback.ClickListener;
import app.theme.BindingVariables;

public class ItemBinding extends ItemBindingBase implements ClickListener.ClickHandler {

    public static final IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings fills all five slots (0 to 4) from the views' binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2, so
     * hasPendingBindings stays true until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public final View.OnClickListener mPrimaryListener;
    public final View.OnClickListener mSecondaryListener;
    public final View.OnClickListener mCloseListener;

    public final ScrollView scrollView;
    public final ImageButton closeButton;
    public final Button primaryButton;
    public final TextView descriptionText;
    public final Button secondaryButton;

    public ItemBinding(
            DataBindingComponent root, View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 5, sIncludes, sViewsWithIds));
    }
    public ItemBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view, 0
        );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.closeButton = (ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.primaryButton = (Button) bindings[3];
        this.primaryButton.setTag(null);
        this.secondaryButton = (Button) bindings[4];
        this.secondaryButton.setTag(null);
        setRootTag(view);
        // listeners
        mPrimaryListener = new ClickListener(this, 2);
        // Source ids 2, 3 and 1 match the cases of _internalCallbackOnClick: the primary button
        // calls showLoading, the secondary button calls sendActivationEmail, and the close button
        // calls hideLoading.
        mSecondaryListener = new ClickListener(this, 3);
        mCloseListener = new ClickListener(this, 1);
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
        // The item is never registered for observation, so this switch has no cases and always
        // reports no change; only setItem or invalidateAll schedules a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than viewModel returns false and leaves mItem unchanged.
        if (BindingVariables.viewModel == variableId) {
            setItem((EmailVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(EmailVerificationViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 refreshes only the description text; the listeners are not reattached.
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
        EmailVerificationViewModel item = mItem;
        java.lang.String itemGetEmail = null;

        // Mask 0x3 covers both a new item and a full invalidation; with a null item the email
        // stays null and bindEmail receives null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (item != null) {
                    // read item.email
                    itemGetEmail = item.getEmail();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // The listeners are final and reused, so they are attached only on a full invalidation
            // (0x2), such as the one in the constructor, and not on each setItem.
            this.closeButton.setOnClickListener(mCloseListener);
            this.primaryButton.setOnClickListener(mPrimaryListener);
            this.secondaryButton.setOnClickListener(mSecondaryListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            EmailVerificationViewModel.bindEmail(this.descriptionText, itemGetEmail);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        EmailVerificationViewModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        switch(sourceId) {
            case 2: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.showLoading();
                }
                break;
            }
            case 3: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.sendActivationEmail();
                }
                break;
            }
            case 1: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.hideLoading();
                }
            }
        }
    }
}

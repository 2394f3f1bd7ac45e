/*
 * Declares the mItem slot and the abstract setItem, which ItemBinding implements to store an
 * EmailVerificationViewModel and schedule a rebind.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import emailverification.viewmodel.EmailVerificationViewModel;

public abstract class ItemBindingBase extends ViewDataBinding {

    public EmailVerificationViewModel mItem;

    public ItemBindingBase(Object root, View view, int localFieldCount) {
        super(root, view, localFieldCount);
    }

    public abstract void setItem(EmailVerificationViewModel item);
}

/*
 * Base for the included link layout binding. It holds the current LinkState, and the detail
 * binding hands it a state or null through the abstract setState.
 */
package app.databinding;

import android.view.View;

import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailViewModel.ViewState.LinkState;

import androidx.databinding.ViewDataBinding;

public abstract class AttachmentStateBindingBase extends ViewDataBinding {

    public AttachmentStateBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public LinkState state;

    public abstract void setState(LinkState item);
}

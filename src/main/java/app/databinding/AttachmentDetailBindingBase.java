/*
 * Holds the image view and the view model for the attachment detail binding; the subclass stores
 * the view model and does all the binding work.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class AttachmentDetailBindingBase extends ViewDataBinding {

    // views
    public final ImageView imageView;


    public AttachmentDetailViewModel viewModel;

    public AttachmentDetailBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

}

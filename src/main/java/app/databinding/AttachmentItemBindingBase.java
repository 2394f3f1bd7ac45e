/*
 * Declares the views of a file attachment row (button, image, title, subtitle), fixed in the
 * constructor, together with the FileState being shown. Subclasses implement setItem to store the
 * state and schedule the rebind that copies it into the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailViewModel.ViewState.FileState;

import androidx.databinding.ViewDataBinding;

public abstract class AttachmentItemBindingBase extends ViewDataBinding {

    public AttachmentItemBindingBase(Object bindingComponent, View root, int localFieldCount, MaterialButton button, ImageView image, TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Written by setItem; read both when binding and when the button is clicked.
     */
    public FileState item;
    public final MaterialButton button;

    public final android.widget.ImageView image;

    public final android.widget.TextView title;

    public final android.widget.TextView subtitle;

    public abstract void setItem(FileState item);

}

/*
 * Binds one file attachment's state to a row: the title comes from the attachment's name, the
 * subtitle from the size text, the image from the icon value, and a button is shown only when the
 * file is downloaded. setItem marks bit 1 and invalidateAll marks bit 2. executeBindings refreshes
 * the texts, image and button visibility when either bit is set, and attaches the click listener
 * only on bit 2. A button click runs the view-attachment callback of the item current at click
 * time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.quadaro.meisterkit.login.ChoiceViewModel;
import com.quadaro.mindmeister.data.model.local.AttachmentEntity;
import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailViewModel.ViewState.FileState;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AttachmentItemBinding extends AttachmentItemBindingBase implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout container;
    public long mDirtyFlags = -1L;
    /**
     * Built once in the constructor, with this binding as handler and source id 1.
     */
    public final View.OnClickListener clickListener;

    public AttachmentItemBinding(DataBindingComponent component, View view) {
        // Maps 5 slots: 0 container, 1 image, 2 title, 3 subtitle, 4 button.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    public AttachmentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton)bindings[4], (ImageView)bindings[1], (TextView)bindings[2], (TextView)bindings[3]);

        this.button.setTag((Object)null);
        this.image.setTag((Object)null);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag((Object)null);
        this.title.setTag((Object)null);
        this.subtitle.setTag((Object)null);

        this.setRootTag(root);
        // Created after the views are assigned and before invalidateAll, so the first
        // executeBindings, which sees bit 2, can attach it.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so every change arrives through setItem.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 18 is the item variable; any other id is reported as not set.
        if (18 == variableId) {
            setItem((FileState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        FileState fileState = this.item;
        if (fileState != null) {
            Function0<Unit> viewListener = fileState.getOnViewAttachment();
            if (viewListener != null) {
                viewListener.invoke();
            }
        }

    }

    @Override
    public void setItem(FileState item) {
        this.item = item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {

        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        FileState item = this.item;
        int icon = 0;
        String size = null;
        String name = null;
        // Mask 3 covers both setItem (1) and invalidateAll (2).
        long dirtyFlagsLongValue = dirtyFlags & 3;
        boolean isDownloaded = false;
        if (dirtyFlagsLongValue != 0) {
            // With a null item every value keeps its default: no name or size, icon 0, and
            // isDownloaded false, which hides the button.
            if (item != null) {
                size = item.getSizeValue();
                isDownloaded = item.isDownloaded();
                icon = item.getIcon();
                AttachmentEntity attachment = item != null ? item.getAttachment() : null;
                if (attachment != null) {
                    name = attachment.getName();
                }
            }
        }

        // Only invalidateAll sets bit 2, so the listener is attached on the full rebind and not
        // again on each item change.
        if ((dirtyFlags & 2) != 0) {
            this.button.setOnClickListener(this.clickListener);
        }
        if (dirtyFlagsLongValue != 0) {
            ViewExtensionsKt.setVisibleOrGone(this.button, isDownloaded);
            ChoiceViewModel.setChoiceImage(this.image, icon);
            TextViewBindingAdapter.setText(this.title, name);
            TextViewBindingAdapter.setText(this.subtitle, size);
        }


    }

}

package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.quadaro.mindmeister.R;

/**
 * Binding for the activity_attachment layout: the toolbar and the attachment preview, plus the
 * screen's view model.
 */
public class ActivityAttachmentBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.imageView, 2);
    }

    public final android.widget.LinearLayout container;

    public final androidx.appcompat.widget.Toolbar toolbar;

    public final android.widget.ImageView imageView;

    public com.quadaro.mindmeister.feature.attachments.AttachmentViewModel mViewModel;

    public long mDirtyFlags = -1;

    public ActivityAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: 0 is the root, 1 to 2 are found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        this.imageView = (android.widget.ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (21 == variableId) {
            setViewModel((com.quadaro.mindmeister.feature.attachments.AttachmentViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Keeps the viewModel for the screen; the layout binds no expression to it.
     */
    public void setViewModel(com.quadaro.mindmeister.feature.attachments.AttachmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public com.quadaro.mindmeister.feature.attachments.AttachmentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Nothing to bind; clearing the flags lets hasPendingBindings() report no pending work.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

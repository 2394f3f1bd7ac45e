package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.quadaro.mindmeister.R;

/**
 * Binding for the fragment_node_panel layout, which holds the node panel's view model.
 */
public class FragmentNodePanelBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final android.widget.LinearLayout container;

    public com.quadaro.mindmeister.feature.map2.panel.NodePanelViewModel mViewModel;

    public long mDirtyFlags = -1;

    public FragmentNodePanelBinding(DataBindingComponent bindingComponent, View root) {
        // 1 slots: 0 is the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public FragmentNodePanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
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
            setViewModel((com.quadaro.mindmeister.feature.map2.panel.NodePanelViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Keeps the viewModel for the screen; the layout binds no expression to it.
     */
    public void setViewModel(com.quadaro.mindmeister.feature.map2.panel.NodePanelViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public com.quadaro.mindmeister.feature.map2.panel.NodePanelViewModel getViewModel() {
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

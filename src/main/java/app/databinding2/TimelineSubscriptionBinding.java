/*
 * Connects the timeline subscription layout to its base binding without evaluating any expression.
 * The constructor maps the root and the two buttons found by id, passes the buttons to
 * PackageBindingBase, and requests a first rebind. Dirty flags only record that work is pending:
 * setViewModel and invalidateAll set bits and request a rebind, and executeBindings just clears
 * them. As a result, hasPendingBindings is true only between a change and the next pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.meisterkit.BR;
import com.quadaro.meisterkit.R;
import com.quadaro.meisterkit.subscriptions.fragments.SubscriptionPackageViewModel;

/**
 * Binds fragment_timeline_subscription. The fragment wires both buttons itself; the view model is
 * kept for it and no expression reads it.
 */
public class TimelineSubscriptionBinding extends PackageBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.continueButton, 2);
    }

    public final LinearLayout container;

    public TimelineSubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, then the two buttons found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public TimelineSubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind, distinct from the 0x1 that setViewModel sets; neither bit
            // changes what executeBindings does.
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
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SubscriptionPackageViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SubscriptionPackageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing under the same lock the writers use means a flag set on another thread is
        // either cleared here or seen by the next hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for a layout with a root ConstraintLayout, a ViewPager2 and a TabLayout; it
 * accepts a FeatureListViewModel but binds no expressions. setViewModel only stores the reference,
 * without setting a dirty bit or requesting a rebind. executeBindings only clears mDirtyFlags, so
 * no view is updated from the view model here.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.theme.BindingVariables;
import app.theme.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.quadaro.meisterkit.subscriptions.fragments.FeatureListViewModel;

public class SubscriptionTabsBinding extends TabPagerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The pager goes to slot 1 and the tab layout to slot 2, the slots the array constructor
        // casts them from.
        sViewsWithIds.put(ViewIds.pager, 1);
        sViewsWithIds.put(ViewIds.tabLayout, 2);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    // pending dirty flags
    public long mDirtyFlags = -1L;

    public SubscriptionTabsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag; it makes hasPendingBindings report work until the next
            // executeBindings clears it.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so no change is
        // ever reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((FeatureListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FeatureListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public SubscriptionTabsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Zero local fields, then the tab layout from slot 2 and the pager from slot 1.
        super(bindingComponent, root, 0
            , (TabLayout) bindings[2], (ViewPager2) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}

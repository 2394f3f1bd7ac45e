/*
 * Abstract base holding a TabLayout, a ViewPager2 and a public FeatureListViewModel field, with
 * static inflate helpers that create the binding for LayoutRes.subscriptionTabs.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.theme.LayoutRes;

import com.google.android.material.tabs.TabLayout;
import com.quadaro.meisterkit.subscriptions.fragments.FeatureListViewModel;

public abstract class TabPagerBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 pager;

    public FeatureListViewModel viewModel;


    public TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload with DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // binding's root view to its own hierarchy.
        return ViewDataBinding.<TabPagerBinding>inflateInternal(inflater, LayoutRes.subscriptionTabs, null, false, component);
    }

    public abstract void setViewModel(FeatureListViewModel viewModel);
}

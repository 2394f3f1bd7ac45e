/*
 * Declares the three views of a feature row (an icon, a subtitle and a title) and the Feature
 * variable, and provides factory methods that inflate the row layout. A concrete class such as
 * FeatureBinding implements setFeature and the rebinding logic.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.quadaro.meisterkit.subscriptions.model.Subscription;

public abstract class FeatureItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final androidx.constraintlayout.utils.widget.ImageFilterView iconView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;
    // variables
    public Subscription.Feature mFeature;

    public FeatureItemBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.utils.widget.ImageFilterView iconView
        , android.widget.TextView subtitleView
        , android.widget.TextView titleView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
    public abstract void setFeature(Subscription.Feature Feature);

    public static FeatureItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeatureItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the featureItem layout, attaching it to root only when
        // attachToRoot is true. It returns the binding for that layout, which is cast to this type
        // here.
        return (FeatureItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.theme.LayoutRes.featureItem, root, attachToRoot, bindingComponent);
    }
}

/*
 * Abstract binding for the map_view_banner layout, holding four nested PopupBannerBinding
 * instances and a MapViewBannerViewModel field that subclasses fill through setViewModel. Both
 * inflate methods end in ViewDataBinding.inflateInternal with that layout id; the three-argument
 * one supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.view.banner.MapViewBannerViewModel;

public abstract class MapViewBannerBinding extends ViewDataBinding {
    public final PopupBannerBinding bannerFour;
    public final PopupBannerBinding bannerOne;
    public final PopupBannerBinding bannerThree;
    public final PopupBannerBinding bannerTwo;
    public MapViewBannerViewModel viewModel;

    /**
     * The banners are passed in order one, two, three, four, which differs from the order of the
     * field declarations; each is assigned by name.
     */
    public MapViewBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, PopupBannerBinding bannerOne, PopupBannerBinding bannerTwo, PopupBannerBinding bannerThree, PopupBannerBinding bannerFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerOne = bannerOne;
        this.bannerTwo = bannerTwo;
        this.bannerThree = bannerThree;
        this.bannerFour = bannerFour;
    }

    public static MapViewBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapViewBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if inflateInternal builds this binding type for map_view_banner.
        return (MapViewBannerBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.map_view_banner, root, attachToRoot, component);
    }

    public abstract void setViewModel(MapViewBannerViewModel mapViewBannerViewModel);
}

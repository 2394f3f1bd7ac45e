/*
 * Binds a layout that holds four included popup banners and has no views looked up by id alone.
 * mapBindings puts the root in slot 0 and the banner bindings in slots 1 to 4, and each banner is
 * registered as a contained child observed as one of local fields 0 to 3. Bits 1, 2, 4 and 8
 * record changes on those local fields, bit 16 a new view model, and bit 32 a full rebind. Each
 * pass gives the banners their icons on a full rebind, hands the same view model to all four, and
 * then runs every banner's own pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.quadaro.mindmeister.DrawableIds2;
import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.view.banner.MapViewBannerViewModel;
import androidx.appcompat.content.res.AppCompatResources;

public class MapViewBannerBindingImpl extends MapViewBannerBinding {

    public static final IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        includes = new IncludedLayouts(5);
        // All four includes sit under slot 0, the root, and use the same banner layout, so one
        // layout yields four separate PopupBannerBinding instances in slots 1 to 4.
        includes.setIncludes(0, new String[]{"view_popup_banner", "view_popup_banner", "view_popup_banner", "view_popup_banner"}, new int[]{1, 2, 3, 4}, new int[]{LayoutIds.view_popup_banner, LayoutIds.view_popup_banner, LayoutIds.view_popup_banner, LayoutIds.view_popup_banner});
        // Null because every slot is the root or an include; no view is found by id alone.
        viewsWithIds = null;
    }

    public MapViewBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    public MapViewBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per banner. The slot order passed here is fixed by the base
        // constructor's parameters, so slot 1 is the last argument.
        super(bindingComponent, root, 4
                , (PopupBannerBinding) bindings[2]
                , (PopupBannerBinding) bindings[3]
                , (PopupBannerBinding) bindings[4]
                , (PopupBannerBinding) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registering each banner is what lets its changes reach onFieldChange through its local
        // field.
        setContainedBinding(this.bannerOne);
        setContainedBinding(this.bannerTwo);
        setContainedBinding(this.bannerThree);
        setContainedBinding(this.bannerFour);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Any banner with pending work makes the whole binding pending, even when this binding's
        // own flags are clear.
        if (bannerFour.hasPendingBindings()) {
            return true;
        }
        if (bannerOne.hasPendingBindings()) {
            return true;
        }
        if (bannerTwo.hasPendingBindings()) {
            return true;
        }
        if (bannerThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x20 alone: the banner-change bits and the view-model bit are dropped, because
            // a full rebind sets the icons and the view model again anyway.
            dirtyFlags = 0x20L;
        }
        // Each banner is invalidated as well, so a full rebind reaches their views too.
        bannerFour.invalidateAll();
        bannerOne.invalidateAll();
        bannerTwo.invalidateAll();
        bannerThree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFirstBanner((PopupBannerBinding) object, fieldId);
            case 1:
                return onChangeSecondBanner((PopupBannerBinding) object, fieldId);
            case 2:
                return onChangeThirdBanner((PopupBannerBinding) object, fieldId);
            case 3:
                return onChangeFourthBanner((PopupBannerBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 sets this banner's bit and returns true; any other id returns false, so no rebind
     * is requested for it.
     */
    public final boolean onChangeFirstBanner(PopupBannerBinding PopupBannerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSecondBanner(PopupBannerBinding PopupBannerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeThirdBanner(PopupBannerBinding PopupBannerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFourthBanner(PopupBannerBinding PopupBannerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bannerFour.setLifecycleOwner(lifecycleOwner);
        bannerOne.setLifecycleOwner(lifecycleOwner);
        bannerTwo.setLifecycleOwner(lifecycleOwner);
        bannerThree.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 21 is the only id handled; any other id returns false and changes nothing.
        if (21 == variableId) {
            setViewModel((MapViewBannerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MapViewBannerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 makes the next pass hand the new model to all four banners.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MapViewBannerViewModel viewModel = this.viewModel;

        long dirtyFlagsOrLocal2 = 0;
        // 0x10: view model changed, 0x20: full rebind
        dirtyFlagsOrLocal2 = dirtyFlags & 0x30;
        boolean dirtyFlagsAndLocal1 = false;
        // The icons are set only on a full rebind; a later view-model change (flags 0x10) leaves
        // them as they are.
        dirtyFlagsAndLocal1 = (dirtyFlags & 0x20) != 0;
        if (dirtyFlagsAndLocal1) {
            // Each banner gets its own drawable, loaded fresh from the root view's context; the
            // fourth uses a different icon resource from the other three.
            bannerOne.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.popup_banner_icon));
            bannerTwo.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.popup_banner_icon));
            bannerThree.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.popup_banner_icon));
            bannerFour.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.popup_banner_icon_last));
        }
        if ((dirtyFlagsOrLocal2) != 0) {
            // The same instance goes to all four banners, and a null model is passed on as it is.
            bannerOne.setViewModel(viewModel);
            bannerTwo.setViewModel(viewModel);
            bannerThree.setViewModel(viewModel);
            bannerFour.setViewModel(viewModel);
        }
        // The children run after their variables were set in this pass, so they apply the icon and
        // model just assigned instead of waiting for a later pass.
        executeBindingsOn(bannerFour);
        executeBindingsOn(bannerOne);
        executeBindingsOn(bannerTwo);
        executeBindingsOn(bannerThree);
    }
}

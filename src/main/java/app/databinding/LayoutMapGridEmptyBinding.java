/*
 * Fills an empty-state grid item from a MapGridEmptyItem: an optional image, a title, an int
 * subtitle and an optional action button whose click calls onUpgradeClicked on the
 * MapGridViewModel. Dirty bits are 1 for the item, 2 for the view model and 4 for a full rebind;
 * executeBindings() takes and clears them under the lock, refreshes the views when bit 1 or 4 is
 * set, and attaches the click listener only on a full rebind. Nothing is observed, so a change
 * inside an item reaches the views only when the item is set again or all is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.quadaro.meisterkit.login.ChoiceViewModel;
import com.quadaro.mindmeister.feature.mapgrid.MapGridEmptyItem;
import com.quadaro.mindmeister.feature.mapgrid.MapGridViewModel;

public class LayoutMapGridEmptyBinding extends MapGridItemBinding implements callback.ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; every slot comes from views the layout marks for binding.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @NonNull
    public final android.view.View.OnClickListener clickListener;

    // Guarded By: this
    public long dirtyFlags = -1L;

    public LayoutMapGridEmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public LayoutMapGridEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable slots, which is why onFieldChange always declines; slots 1, 0, 3 and
        // 2 go to the base class as image, item layout, subtitle and title.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.actionButton = (com.google.android.material.button.MaterialButton) bindings[4];
        this.actionButton.setTag(null);
        this.thumbnailView.setTag(null);
        this.itemLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        com.quadaro.mindmeister.feature.mapgrid.MapGridEmptyItem item = this.item;
        // Mask 5 is bits 1 and 4; a new view model alone (bit 2) changes no view, since only
        // clicks read it.
        long itemDirtyFlags = dirtyFlags & 5l;
        Integer itemImage = null;
        String itemCtaText = null;
        int thumbnailResource = 0;
        boolean itemCtaVisible;
        boolean itemTitleVisible;
        String itemTitle;
        int itemSubtitle;
        boolean thumbnailVisible;
        if (itemDirtyFlags != 0) {
            // A null item clears both texts, hides title and button, gives subtitle 0 and leaves
            // itemImage null, which hides the thumbnail below.
            if (item != null) {
                itemCtaText = item.getActionTitle();
                itemTitle = item.getTitle();
                itemImage = item.getImageId();
                itemCtaVisible = item.getHasAction();
                itemTitleVisible = item.getShowTitle();
                itemSubtitle = item.getText();
            } else {
                itemCtaText = null;
                itemTitle = null;
                itemSubtitle = 0;
                itemCtaVisible = false;
                itemTitleVisible = false;
            }
            // safeUnbox turns a null image id into 0, so setChoiceImage never unboxes null.
            // Example: image id null gives thumbnailVisible false and resource 0; a non-null id is
            // shown and passed through unchanged.
            thumbnailVisible = itemImage != null;
            thumbnailResource = ViewDataBinding.safeUnbox(itemImage);
        } else {
            // These defaults are never applied, because the update block below is guarded by the
            // same mask.
            itemTitle = null;
            thumbnailVisible = false;
            itemSubtitle = 0;
            itemCtaVisible = false;
            itemTitleVisible = false;
        }
        if (itemDirtyFlags != 0) {
            ChoiceViewModel.setChoiceImage(this.thumbnailView, thumbnailResource);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.thumbnailView, thumbnailVisible);
            TextViewBindingAdapter.setText(this.actionButton, itemCtaText);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.actionButton, itemCtaVisible);
            // The subtitle is an int from getText(), and 0 when there is no item.
            com.quadaro.mindmeister.utils.ViewExtensionsKt.setTextIfPositive(this.subtitleView, itemSubtitle);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.titleView, itemTitleVisible);
        }
        // Only a full rebind (bit 4) attaches the listener, which reads viewModel at click time.
        if ((dirtyFlags & 4l) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int viewIds, @NonNull View callbackArg_0) {
        // viewModel
        com.quadaro.mindmeister.feature.mapgrid.MapGridViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onUpgradeClicked();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the bits to exactly 4, which passes both masks, so the item views and the
            // listener are all refreshed.
            dirtyFlags = 4l;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 7 is the item and id 21 the view model; other ids return false.
        if (7 == variableId) {
            setItem((com.quadaro.mindmeister.feature.mapgrid.MapGridEmptyItem) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.quadaro.mindmeister.feature.mapgrid.MapGridViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.quadaro.mindmeister.feature.mapgrid.MapGridEmptyItem Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 1 makes the next pass redraw every item view.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.quadaro.mindmeister.feature.mapgrid.MapGridViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 2 triggers a pass but changes no view, because the view model is read only on
            // click.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every callback is declined.
        return false;
    }

}

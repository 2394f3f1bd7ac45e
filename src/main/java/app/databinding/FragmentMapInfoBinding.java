/*
 * Keeps the map info screen in step with a MapInfoViewModel. executeBindings() reads the view
 * model's state flow, turns its ViewState and Data into texts, a status icon and visibilities, and
 * applies them to the views. Setters, flow callbacks and invalidateAll() only record dirty bits
 * under the object lock and ask for a rebind. executeBindings() later takes and clears those bits
 * in one step and updates just the view groups they touch. The same state flow is registered in
 * two local slots, one driving the loading and edit-control visibilities and one driving the texts
 * and status. Clicks reach _internalCallbackOnClick with a listener number and go to whichever
 * view model is set at click time.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

import com.quadaro.mindmeister.DrawableIds2;
import com.quadaro.mindmeister.StringIds;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel;

/**
 * Binds the map info screen to a MapInfoViewModel. Local dirty bits: 1 and 2 are the two state
 * flow slots, 4 is the view model, 8 is a full rebind; executeBindings() reads only these four.
 */
public class FragmentMapInfoBinding extends MapInfoBinding implements callback.ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the header is found by its view id; it fills binding slot 10, which the constructor
        // hands to the base class as its first TextView, while the other slots come from views the
        // layout marks for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.info_header, 10);
    }

    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.FrameLayout footerLayout;
    @NonNull
    public final android.view.View.OnClickListener mapClickListener;
    @NonNull
    public final android.view.View.OnClickListener infoClickListener;
    @NonNull
    public final android.view.View.OnClickListener headerClickListener;

    // Guarded By: this
    // 1 = state (visibility), 2 = state (content), 4 = view model, 8 = invalidate all
    public long dirtyFlags = -1L;

    public FragmentMapInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root into an 11-slot array, indices 0 to 10, which
        // the second constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public FragmentMapInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable slots; executeBindings() registers the state
        // flow in slots 0 and 1, and onFieldChange routes on the same two numbers.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Each bound view's tag is cleared once the view has been taken from the array, leaving
        // the tag free.
        this.idView.setTag(null);
        this.nameView.setTag(null);
        this.ownerView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sizeView.setTag(null);
        this.statusView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[7];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[8];
        this.subtitleView.setTag(null);
        this.footerLayout = (android.widget.FrameLayout) bindings[9];
        this.footerLayout.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        this.mapClickListener = new callback.ClickListener(this, 2);
        this.infoClickListener = new callback.ClickListener(this, 3);
        this.headerClickListener = new callback.ClickListener(this, 1);
        // invalidateAll() sets the dirty bits to exactly 8, so the first pass through executeBindings() also attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so a change that arrives during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        MapInfoViewModel viewModel = this.viewModel;
        // nameVisible and infoText keep these defaults unless the text-and-status read below runs.
        boolean nameVisible = false;
        String infoText = null;
        boolean loading;
        boolean editControlsVisible;
        Drawable statusDrawable;
        String nameLabel;
        String statusLabel;
        String titleText;
        boolean contentVisible;
        String subtitleText;
        // The labeled block lets the text-and-status read leave through break readState with its
        // results, while every other path falls through to the resets at its end, which leave
        // those values null.
        readState: {
            // Mask 15 is any of bits 1, 2, 4 and 8; with none set, every value keeps its default
            // and no view is touched below.
            if ((dirtyFlags & 15l) != 0) {
                // Mask 13 (bits 1, 4, 8) covers the loading and edit-control visibilities; a
                // change on slot 1 alone (bit 2) skips this read.
                if ((dirtyFlags & 13l) != 0) {
                    kotlinx.coroutines.flow.StateFlow<MapInfoViewModel.ViewState> viewModelInfo;
                    if (viewModel != null) {
                        viewModelInfo = viewModel.getState();
                    } else {
                        viewModelInfo = null;
                    }
                    // Points slot 0 at the current flow, so later emissions come back through
                    // onFieldChange as local field 0 and set bit 1; null is passed when there is
                    // no view model.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelInfo);
                    MapInfoViewModel.ViewState viewModelInfoGetValue;
                    if (viewModelInfo != null) {
                        viewModelInfoGetValue = viewModelInfo.getValue();
                    } else {
                        viewModelInfoGetValue = null;
                    }
                    MapInfoViewModel.ViewState.Data infoData;
                    if (viewModelInfoGetValue != null) {
                        infoData = viewModelInfoGetValue.getData();
                        loading = viewModelInfoGetValue.isLoading();
                    } else {
                        loading = false;
                        infoData = null;
                    }
                    // Edit controls show unless the data is view-only; with a null state or null
                    // data the ternary yields false, which is negated to true. Example:
                    // isViewOnly() true gives editControlsVisible false.
                    editControlsVisible = !(infoData != null ? infoData.isViewOnly() : false);
                } else {
                    // Reached when only bit 2 is set; these values are never applied, because the
                    // visibility block at the end needs a bit in mask 13.
                    loading = false;
                    editControlsVisible = false;
                }
                // Mask 14 (bits 2, 4, 8) covers the texts, status and copy-link group. Example:
                // bits = 1 gives 0, so only the visibility block at the end runs.
                long stateDirtyFlags = dirtyFlags & 14l;
                if (stateDirtyFlags != 0) {
                    kotlinx.coroutines.flow.StateFlow<MapInfoViewModel.ViewState> viewModelStatus;
                    if (viewModel != null) {
                        viewModelStatus = viewModel.getState();
                    } else {
                        viewModelStatus = null;
                    }
                    // The same flow goes into slot 1, whose emissions set bit 2 through
                    // onStatusChanged, so each slot wakes only its own group.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelStatus);
                    MapInfoViewModel.ViewState viewModelStatusGetValue;
                    if (viewModelStatus != null) {
                        viewModelStatusGetValue = viewModelStatus.getValue();
                    } else {
                        viewModelStatusGetValue = null;
                    }
                    MapInfoViewModel.ViewState.Data infoData;
                    if (viewModelStatusGetValue != null) {
                        infoData = viewModelStatusGetValue.getData();
                    } else {
                        infoData = null;
                    }
                    boolean infoIsShared;
                    boolean infoIsNameHidden;
                    boolean infoIsOwner;
                    // With no data the texts become null and every flag false, which resolves
                    // below to the other-user label, the private icon and text, a visible name
                    // view and a hidden copy-link layout.
                    if (infoData != null) {
                        infoIsNameHidden = infoData.isSharedTeamMap();
                        infoIsOwner = infoData.isOwnedByMe();
                        subtitleText = infoData.getLastModified();
                        titleText = infoData.getCreatedBy();
                        contentVisible = infoData.getCopyLinkVisible();
                        infoText = infoData.getCopyLinkPermission();
                        infoIsShared = infoData.isPublic();
                    } else {
                        infoIsShared = false;
                        contentVisible = false;
                        subtitleText = null;
                        titleText = null;
                        infoText = null;
                        infoIsNameHidden = false;
                        infoIsOwner = false;
                    }
                    if (stateDirtyFlags != 0) {
                        dirtyFlags |= infoIsOwner ? 32l : 16l;
                    }
                    if ((dirtyFlags & 14l) != 0) {
                        dirtyFlags |= infoIsShared ? 640l : 320l;
                    }
                    Resources labelResources;
                    int labelId;
                    // The owner flag picks one of two name labels, both resolved against
                    // nameView's resources.
                    if (infoIsOwner) {
                        labelResources = this.nameView.getResources();
                        labelId = StringIds.map_info_own_label;
                    } else {
                        labelResources = this.nameView.getResources();
                        labelId = StringIds.map_info_other_label;
                    }
                    nameLabel = labelResources.getString(labelId);
                    // isPublic picks both the start icon and the status text, so the two always
                    // agree.
                    statusDrawable = AppCompatResources.getDrawable(this.statusView.getContext(),
                            infoIsShared ? DrawableIds2.ic_shared : DrawableIds2.ic_private);
                    Resources statusResources;
                    int statusId;
                    if (infoIsShared) {
                        statusResources = this.statusView.getResources();
                        statusId = StringIds.map_info_shared;
                    } else {
                        statusResources = this.statusView.getResources();
                        statusId = StringIds.map_info_private;
                    }
                    statusLabel = statusResources.getString(statusId);
                    // The name view hides for a shared team map and shows otherwise.
                    nameVisible = !infoIsNameHidden;
                    // Leaves the block here so the computed values skip the null resets below.
                    break readState;
                }
                // Reached only when bit 1 is the sole bit set; the resets below are harmless,
                // since mask 14 is clear and no text view is touched.
                contentVisible = false;
            } else {
                contentVisible = false;
                loading = false;
                editControlsVisible = false;
            }
            statusLabel = null;
            titleText = null;
            subtitleText = null;
            nameLabel = null;
            statusDrawable = null;
        }
        // Runs for bits 2, 4 or 8, exactly when the text-and-status read above ran and filled
        // every value applied here.
        if ((dirtyFlags & 14l) != 0) {
            TextViewBindingAdapter.setText(this.idView, infoText);
            TextViewBindingAdapter.setText(this.nameView, nameLabel);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.nameView, nameVisible);
            TextViewBindingAdapter.setDrawableStart(this.statusView, statusDrawable);
            TextViewBindingAdapter.setText(this.statusView, statusLabel);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.contentLayout, contentVisible);
            TextViewBindingAdapter.setText(this.titleView, titleText);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
        // Listeners are attached only on a full rebind; they read this.viewModel at click time, so a
        // new view model needs no re-attach.
        if ((dirtyFlags & 8l) != 0) {
            // By listener number, sizeView toggles the favorite, statusView duplicates the map and
            // contentLayout copies the link.
            this.sizeView.setOnClickListener(this.infoClickListener);
            this.statusView.setOnClickListener(this.mapClickListener);
            this.contentLayout.setOnClickListener(this.headerClickListener);
        }
        // Runs for bits 1, 4 or 8, the same mask under which the first state read set loading and
        // editControlsVisible.
        if ((dirtyFlags & 13l) != 0) {
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.sizeView, editControlsVisible);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.ownerView, editControlsVisible);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.footerLayout, loading);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int viewIds, @NonNull View callbackArg_0) {
        // A null view model turns any click into a no-op, since the listeners are attached on the
        // first pass whether or not setViewModel has been called.
        switch(viewIds) {
            case 1: {
                // viewModel
                com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCopyLinkClicked();
                }
                break;
            }
            case 2: {
                // viewModel
                com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.duplicateMap();
                }
                break;
            }
            case 3: {
                // viewModel
                com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleFavorite();
                }
                break;
            }
        }
    }

    /**
     * True while any bit waits for executeBindings(), including the bits set by the constructor's
     * invalidateAll().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the bits; bit 8 alone passes every mask in
            // executeBindings(), so a full rebind refreshes all groups and reattaches the
            // listeners.
            dirtyFlags = 8l;
        }
        requestRebind();
    }

    /**
     * Only field id 0 marks slot 0 dirty; returning true asks the base class for a rebind, while
     * any other field id is ignored and returns false.
     */
    private boolean onInfoChanged(kotlinx.coroutines.flow.StateFlow<com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel.ViewState> localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 1l;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for slot 1, setting bit 2 so only the text-and-status group is refreshed.
     */
    public final boolean onStatusChanged(kotlinx.coroutines.flow.StateFlow<com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel.ViewState> localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 2l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 21 is the only one taken here; any other id returns false, and a value that
        // is not a MapInfoViewModel fails the cast.
        if (21 == variableId) {
            setViewModel((com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORs bit 4 in, so pending flow bits survive; the next pass calls getState() on the
            // new view model and re-registers both slots against its flow.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes callbacks by local slot, 0 to onInfoChanged and 1 to onStatusChanged; any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onInfoChanged((kotlinx.coroutines.flow.StateFlow<com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel.ViewState>) object, fieldId);
            case 1 :
                return onStatusChanged((kotlinx.coroutines.flow.StateFlow<com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel.ViewState>) object, fieldId);
        }
        return false;
    }

}

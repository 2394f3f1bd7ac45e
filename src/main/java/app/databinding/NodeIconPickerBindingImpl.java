/*
 * Binds an icon picker screen to a NodeIconPickerViewModel, with an included header layout bound
 * to the same view model. It observes the header binding as local field 0 and two view model flows
 * as fields 1 and 2: the picker state and the search query. Changes to these, plus setViewModel
 * and invalidateAll, set dirty bits that executeBindings consumes in one pass. The state drives
 * visibility, drawables, clickability and alpha, and the query is copied both ways between the
 * search field and the view model. Clicks reach the view model as read at click time, and each
 * pass ends by running the header's pending bindings.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.StringIds;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel;
import com.quadaro.mindmeister.feature.image.PickerItem;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public class NodeIconPickerBindingImpl extends NodeIconPickerBinding  implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts(14) is sized for all 14 slots; the root at slot 0 includes
        // view_node_icon_sections, whose binding lands in slot 8 as headerBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[] {"view_node_icon_sections"},
            new int[] {8}, new int[] {LayoutIds.view_node_icon_sections});
        // These five views have ids but no binding tags, so mapBindings finds them by id and
        // stores them in slots 9 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.divider, 9);
        sViewsWithIds.put(ViewIds.image_preview, 10);
        sViewsWithIds.put(ViewIds.icon_list, 11);
        sViewsWithIds.put(ViewIds.barrier, 12);
        sViewsWithIds.put(ViewIds.color_picker, 13);
    }
    // two-way binding of the search field into viewModel.searchQuery
    public InverseBindingListener propertyChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.searchQuery.getValue()
            String searchQueryValue = TextViewBindingAdapter.getTextString(searchField);
            NodeIconPickerViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchQuery != null
            boolean viewModelJavaLangObjectNullViewModelJavaLangObjectNull = false;
            // viewModel.searchQuery
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelSearchQuery = null;
            // When the view model or its searchQuery is null, the typed text is dropped. Otherwise
            // writing the flow sets bit 0x4 through onSearchTextChanged, and the rebind passes the
            // same text back to the field; TextViewBindingAdapter.setText leaves the field alone
            // when the text is unchanged.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // read viewModel.searchQuery
                viewModelSearchQuery = viewModel.getSearchQuery();
                viewModelJavaLangObjectNullViewModelJavaLangObjectNull = (viewModelSearchQuery) != (null);
            }
            if (viewModelJavaLangObjectNullViewModelJavaLangObjectNull) {
                viewModelSearchQuery.setValue(searchQueryValue);
            }
        }
    };
    // dirty bits: 0x1 header binding, 0x2 viewModel.state, 0x4 viewModel.searchQuery, 0x8 viewModel, 0x10 full rebind
    public long mDirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * Holds the ProgressBar from slot 4, shown only while the state reports isEmptyWithSearch.
     */
    public final android.widget.ProgressBar mboundView10;
    /**
     * The second ClickListener argument is the sourceId dispatched in _internalCallbackOnClick: 1 clear
     * search, 2 image action, 3 position, 4 color.
     */
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback6;

    /**
     * @param bindingComponent The {@link DataBindingComponent} for this Binding.
     * @param root The root View for this binding.
     */
    public NodeIconPickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 slots cover indexes 0 to 13, including the included header at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public NodeIconPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 for the header binding, 1 for the state flow and 2 for
        // the search query flow, matching the cases in onFieldChange.
        super(bindingComponent, root, 3

          , (android.widget.ImageButton) bindings[2]
          , (com.quadaro.mindmeister.feature.image.color.ColorPickerView) bindings[13]
          , (android.widget.TextView) bindings[7]
          , (android.widget.ImageView) bindings[10]
          , (androidx.recyclerview.widget.RecyclerView) bindings[11]
          , (android.widget.TextView) bindings[6]
          , (android.widget.TextView) bindings[5]
          , (android.view.View) bindings[9]
          , (android.widget.EditText) bindings[1]
          , (IconPickerBindingBase) bindings[8]
          , (android.widget.TextView) bindings[3]
          , (androidx.constraintlayout.widget.Barrier) bindings[12]
          );
        this.imageButton.setTag(null);
        this.titleView.setTag(null);
        this.labelView.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView2.setTag(null);
        this.mboundView10 = (android.widget.ProgressBar) bindings[4];
        this.mboundView10.setTag(null);
        this.hintView.setTag(null);
        this.searchField.setTag(null);
        // setContainedBinding ties the included header binding to this one, so its rebinds are
        // carried out by this binding's pass, which ends with executeBindingsOn(headerBinding).
        setContainedBinding(this.headerBinding);
        this.countView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickListener(this, 3);
        mCallback5 = new ClickListener(this, 1);
        mCallback8 = new ClickListener(this, 4);
        mCallback6 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The header is invalidated too, so a full rebind of this screen also rebinds the included
        // layout.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen still has pending work when only the header does, since the header binds
        // inside this binding's pass.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludeChanged((IconPickerBindingBase) object, fieldId);
            case 1 :
                return onPickerStateChanged((kotlinx.coroutines.flow.StateFlow<com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel.State>) object, fieldId);
            case 2 :
                return onSearchTextChanged((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onIncludeChanged(IconPickerBindingBase Include, int fieldId) {
        // Only fieldId 0 counts and sets bit 0x1. A pass scheduled this way updates none of this
        // binding's own views and only ends by running the header's bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onPickerStateChanged(kotlinx.coroutines.flow.StateFlow<com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel.State> PickerState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onSearchTextChanged(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> SearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header binding gets the same lifecycle owner, so its observations follow the same
        // lifecycle as this screen's.
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 21 is the view model; any other id returns false.
        if (21 == variableId) {
            setViewModel((com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in the 0x1a, 0x1c and 0x18 masks, so a new view model re-reads both flows
            // and is handed to the header.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is swapped out and zeroed under the lock, so bits set during this pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSearchQueryJavaLangObjectNullViewModelSearchQuery = null;
        boolean viewModelStateIsEmptyWithoutSearch = false;
        PickerItem.PositionItem viewModelStateSelectedPosition = null;
        Drawable viewModelStateSelectedPositionDrawable = null;
        boolean viewModelStateSearchEmpty = false;
        PickerItem.ColorItem viewModelStateSelectedColor = null;
        Drawable viewModelStateSelectedColorDrawable = null;
        boolean viewModelStateSearchNotEmpty = false;
        boolean viewModelStateIsEmptyWithSearch = false;
        boolean viewModelStateHasImage = false;
        MutableStateFlow<java.lang.String> viewModelSearchQuery = null;
        java.lang.String stringsXSearchQueryViewModelSearchQueryToString = null;
        NodeIconPickerViewModel viewModel = this.mViewModel;
        StateFlow<NodeIconPickerViewModel.State> viewModelState = null;
        float viewModelStateHasImageAlpha = 0f;
        NodeIconPickerViewModel.State viewModelStateJavaLangObjectNullViewModelStateValue = null;

        // 0x1a is state (0x2), viewModel (0x8) and full rebind (0x10); a search query change alone
        // skips this block and leaves the state-driven views as they are.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Moves the field 1 observer to the current view model's state flow, or drops it
                // when the view model is null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateJavaLangObjectNullViewModelStateValue = viewModelState.getValue();
                }


                // With a null state every flag stays false and both drawables stay null. Search
                // then counts as not empty, so imageButton shows while the header, count and
                // progress views are gone. Title, label and hint are not clickable and sit at half
                // alpha.
                if (viewModelStateJavaLangObjectNullViewModelStateValue != null) {
                    viewModelStateIsEmptyWithoutSearch = viewModelStateJavaLangObjectNullViewModelStateValue.isEmptyWithoutSearch();
                    viewModelStateSelectedPosition = viewModelStateJavaLangObjectNullViewModelStateValue.getSelectedPosition();
                    viewModelStateSelectedColor = viewModelStateJavaLangObjectNullViewModelStateValue.getSelectedColor();
                    viewModelStateSearchEmpty = viewModelStateJavaLangObjectNullViewModelStateValue.isSearchEmpty();
                    viewModelStateHasImage = viewModelStateJavaLangObjectNullViewModelStateValue.getHasImage();
                    viewModelStateIsEmptyWithSearch = viewModelStateJavaLangObjectNullViewModelStateValue.isEmptyWithSearch();
                }

                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelStateHasImage) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                if (viewModelStateSelectedPosition != null) {
                    viewModelStateSelectedPositionDrawable = viewModelStateSelectedPosition.getDrawable();
                }


                if (viewModelStateSelectedColor != null) {
                    viewModelStateSelectedColorDrawable = viewModelStateSelectedColor.getDrawable();
                }


                viewModelStateSearchNotEmpty = !viewModelStateSearchEmpty;
                // Example: hasImage true gives alpha 1.0 and false gives 0.5, so title, label and
                // hint look dimmed exactly when they are not clickable or enabled.
                viewModelStateHasImageAlpha = ((viewModelStateHasImage) ? (1.0f) : (0.5f));
        }
        // 0x1c is searchQuery (0x4), viewModel (0x8) and full rebind (0x10).
        if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.searchQuery
                    viewModelSearchQuery = viewModel.getSearchQuery();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelSearchQuery);


                if (viewModelSearchQuery != null) {
                    // read viewModel.searchQuery.getValue()
                    viewModelSearchQueryJavaLangObjectNullViewModelSearchQuery = viewModelSearchQuery.getValue();
                }


                // The count text is the search_no_results string formatted with the current query;
                // when the view model or flow is null, the format argument is null.
                stringsXSearchQueryViewModelSearchQueryToString = countView.getResources().getString(StringIds.search_no_results, viewModelSearchQueryJavaLangObjectNullViewModelSearchQuery);
        }
        // Only a full rebind attaches the fixed click listeners and the text watcher, so they are
        // set once after construction or invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageButton.setOnClickListener(mCallback5);
            this.hintView.setOnClickListener(mCallback6);
            // Only the inverse listener is passed and the three text hooks are null, so every text
            // change copies the field into the view model.
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, null, propertyChangeListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.imageButton, viewModelStateSearchNotEmpty);
            com.quadaro.mindmeister.utils.ViewExtensionsKt.setTopDrawable(this.titleView, viewModelStateSelectedColorDrawable);
            // ViewBindingAdapter.setOnClick also sets clickable from its third argument, so title
            // and label respond to clicks only when the state has an image.
            ViewBindingAdapter.setOnClick(this.titleView, mCallback8, viewModelStateHasImage);
            com.quadaro.mindmeister.utils.ViewExtensionsKt.setTopDrawable(this.labelView, viewModelStateSelectedPositionDrawable);
            ViewBindingAdapter.setOnClick(this.labelView, mCallback7, viewModelStateHasImage);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.mboundView10, viewModelStateIsEmptyWithSearch);
            this.hintView.setEnabled(viewModelStateHasImage);
            // The header root shows only while the search is empty, the reverse of imageButton.
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.headerBinding.getRoot(), viewModelStateSearchEmpty);
            com.quadaro.mindmeister.utils.view.ViewExtensionsKt.setVisibleOrGone(this.countView, viewModelStateIsEmptyWithoutSearch);
            // setAlpha needs API level 11, so the alpha updates are skipped on older platforms.
            if(getBuildSdkInt() >= 11) {

                this.titleView.setAlpha(viewModelStateHasImageAlpha);
                this.labelView.setAlpha(viewModelStateHasImageAlpha);
                this.hintView.setAlpha(viewModelStateHasImageAlpha);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.searchField, viewModelSearchQueryJavaLangObjectNullViewModelSearchQuery);
            TextViewBindingAdapter.setText(this.countView, stringsXSearchQueryViewModelSearchQueryToString);
        }
        // The header receives the same view model whenever it changes or on a full rebind, but not
        // on state or query changes alone.
        if ((dirtyFlags & 0x18L) != 0) {

            this.headerBinding.setViewModel(viewModel);
        }
        // Runs the header's pending bindings at the end of every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }

    /**
     * Each case reads mViewModel at click time, so clicks made while it is null do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                NodeIconPickerViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearSearch();
                }
                break;
            }
            case 2: {
                NodeIconPickerViewModel viewModel2 = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull2 = false;



                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel2.onClickRemove();
                }
                break;
            }
            case 3: {
                NodeIconPickerViewModel viewModel3 = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull3 = false;



                viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {
                    viewModel3.onClickPositions();
                }
                break;
            }
            case 4: {
                NodeIconPickerViewModel viewModel4 = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull4 = false;



                viewModelJavaLangObjectNull4 = (viewModel4) != (null);
                if (viewModelJavaLangObjectNull4) {
                    viewModel4.onClickColors();
                }
                break;
            }
        }
    }
}

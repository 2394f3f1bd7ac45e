/*
 * Binds an attachment detail screen to its view model. The view model's view-state flow decides
 * which of the image view, the included file layout and the included link layout are shown, and
 * its loading LiveData toggles the progress bar. Setters and change callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, re-reads
 * only the sources whose bits are set, pushes the results into the views and the two included
 * bindings, then flushes those included bindings. Bit 1 marks the flow, 2 the loading data, 4 a
 * new view model and 8 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailViewModel;
import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailViewModel.ViewState;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;

import kotlinx.coroutines.flow.StateFlow;

public class AttachmentDetailBinding extends AttachmentDetailBindingBase {

    /**
     * The static block fills this in: container slot 0 includes the file and link layouts into
     * slots 3 and 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null here, so no view is found by id lookup; views come from tags or includes.
     */
    public static final SparseIntArray sViewsWithIds;
    public final AttachmentItemBindingBase fileInclude;
    public final ConstraintLayout container;
    public final AttachmentStateBindingBase linkInclude;
    public final ProgressBar progress;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 8.
     */
    public long mDirtyFlags = -1L;

    public AttachmentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the image view handed to the base. The count 2 reserves local field ids for
        // the view-state flow (0) and the loading data (1).
        super(bindingComponent, root, 2, (ImageView)bindings[2]);
        this.imageView.setTag((Object)null);
        this.fileInclude = (AttachmentItemBindingBase)bindings[3];
        this.setContainedBinding(this.fileInclude);
        this.container = (ConstraintLayout)bindings[0];
        this.container.setTag((Object)null);
        this.linkInclude = (AttachmentStateBindingBase)bindings[4];
        this.setContainedBinding(this.linkInclude);
        this.progress = (ProgressBar)bindings[1];
        this.progress.setTag((Object)null);

        this.setRootTag(root);
        // Marks everything dirty so the first rebind pulls the view model, flow and loading data.
        // The included bindings must already be assigned, because invalidateAll calls into them.
        this.invalidateAll();
    }

    public AttachmentDetailBinding(DataBindingComponent component, View view) {
        // Maps 5 slots from the inflated tree: 0 container, 1 progress, 2 image, 3 and 4 the
        // included layouts.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Called for local field 0. A property id other than 0 is ignored; id 0 marks bit 1, so the
     * next executeBindings re-reads the flow's value.
     */
    private boolean onChangeFlow(StateFlow<ViewState> flow, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Same pattern for local field 1, marking bit 2 so that only the progress bar is refreshed.
     */
    private boolean onChangeLoadingState(LiveData<Boolean> liveData, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 2L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the same lock the setters use; the included bindings are
        // asked afterwards, outside the lock.
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.fileInclude.hasPendingBindings()) {
            return true;
        } else if (this.linkInclude.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so bit 8 alone stands in for every source: it falls inside
            // both masks 0xd and 0xe used by executeBindings.
            this.mDirtyFlags = 8L;
        }

        this.fileInclude.invalidateAll();
        this.linkInclude.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the flow registered in executeBindings and 1 is the loading LiveData;
        // other ids report no change.
        switch(localFieldId) {
            case 0:
                return this.onChangeFlow((StateFlow)object, fieldId);
            case 1:
                return this.onChangeLoadingState((LiveData<Boolean>)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Both included bindings get the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.fileInclude.setLifecycleOwner(lifecycleOwner);
        this.linkInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        switch(variableId) {
            // Id 21 is the only variable this layout takes; other ids return false, so the caller
            // can tell the variable was not applied.
            case 21:
                this.setViewModel((AttachmentDetailViewModel)object);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(AttachmentDetailViewModel viewModel) {
        // The field is written before the bit is set, so a rebind that reads bit 4 finds the new
        // view model.
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        StateFlow<ViewState> flow;
        LiveData<Boolean> loadingState = null;
        // Taking and clearing the bits in one locked step means a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AttachmentDetailViewModel viewModel = this.viewModel;
        ViewState viewState = null;
        flow = null;
        boolean isLoading = false;
        boolean isImage = false;
        boolean isFile = false;
        boolean isLink = false;
        // 0xf covers the four source bits. 0xd (flow, view model, full) gates the view-state
        // branch and 0xe (loading, view model, full) gates the loading branch. For example,
        // setViewModel leaves 4, which hits both masks; a flow emission leaves 1, which hits only
        // 0xd.
        if ((0xfL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                if (viewModel != null) {
                    flow = viewModel.getViewState();
                }

                // Registering on each pass moves observation to the current view model's flow, or
                // drops it when the flow is null, so later emissions reach onChangeFlow.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
                if (flow != null) {
                    viewState = flow.getValue();
                }

                // A null state makes both checks false, and isImage below false too, which hides
                // all three content views.
                isFile = viewState instanceof ViewState.FileState;
                isLink = viewState instanceof ViewState.LinkState;
                // Bits 128/64 record whether the state is a file and 32/16 whether it is a link;
                // only 128 and 32 are read later, to guard the casts. Example: a FileState with
                // flags 4 becomes 4 | 128 | 16 = 148.
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (isFile) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }

                if ((dirtyFlags & 0xdL) != 0L) {
                    if (isLink) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }

                isImage = viewState != null ? viewState.isImage() : false;
            }

            if ((dirtyFlags & 0xeL) != 0L) {
                if (viewModel != null) {
                    loadingState = viewModel.getLoading();
                }

                // Registers the current loading LiveData as local field 1, or drops the old one
                // when it is null, so later value changes reach onChangeLoadingState.
                this.updateLiveDataRegistration(1, loadingState);
                // A null LiveData or a null value unboxes to false, which hides the progress bar.
                isLoading = ViewDataBinding.safeUnbox(loadingState != null ? loadingState.getValue() : null);
            }
        }

        ViewState.FileState fileState = null;
        ViewState.LinkState linkState = null;

        // Guarded by bit 128, which this method adds only when isFile is true, so a LinkState
        // never reaches this cast.
        if ((dirtyFlags & 0x80L) != 0L && viewState != null) {
            fileState = (ViewState.FileState)viewState;
        }

        if ((dirtyFlags & 0x20L) != 0L && viewState != null) {
            linkState = (ViewState.LinkState)viewState;
        }

        // Same 0xd mask as above; when it is clear, the view-state views keep their previous
        // values.
        long ifFile = dirtyFlags & 0xdL;
        ViewState.FileState viewStatex = null;
        ViewState.LinkState viewState2 = null;

        if (ifFile != 0L) {
            // Each included layout gets null when the state is the other kind, so it is cleared
            // while hidden.
            viewStatex = isFile ? fileState : null;
            viewState2 = isLink ? linkState : null;
        }

        if (ifFile != 0L) {
            ViewExtensionsKt.setVisibleOrGone(this.imageView, isImage);
            ViewExtensionsKt.setVisibleOrGone(this.fileInclude.getRoot(), isFile);
            this.fileInclude.setItem(viewStatex);
            ViewExtensionsKt.setVisibleOrGone(this.linkInclude.getRoot(), isLink);
            this.linkInclude.setState(viewState2);
        }

        if ((dirtyFlags & 0xeL) != 0L) {
            ViewExtensionsKt.setVisibleOrGone(this.progress, isLoading);
        }

        // The included bindings are flushed after their setters above, so the new item and state
        // reach their views in this same pass.
        executeBindingsOn(this.fileInclude);
        executeBindingsOn(this.linkInclude);
    }

    static {
        // Sized for the 5 slots mapped by the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"fragment_attachment_file", "fragment_attachment_link"}, new int[]{3, 4}, new int[]{LayoutIds.fragment_attachment_file, LayoutIds.fragment_attachment_link});
        sViewsWithIds = null;
    }
}

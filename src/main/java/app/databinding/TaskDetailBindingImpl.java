/*
 * Shows one task's details from TaskDetailsViewModel, driven by a StateFlow. executeBindings reads
 * the model's task flow, registers it as observed field 0, and uses its current value to set
 * visibility and the subtitle. With no task, the content and save button are hidden and the
 * progress bar shown, otherwise the reverse; the subtitle is the task name or a fixed not-linked
 * string. New flow values arrive through onFieldChange as bit 0x1, a model change sets 0x2 and
 * invalidateAll sets 0x4. The save button's listener, which calls onOpenTaskClicked on the current
 * model, is attached only on the 0x4 pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.button.MaterialButton;
import com.quadaro.mindmeister.StringIds;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.data.tasks.TaskDetails;
import com.quadaro.mindmeister.feature.task.TaskDetailsViewModel;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import kotlinx.coroutines.flow.StateFlow;

public class TaskDetailBindingImpl extends TaskDetailBinding implements ClickListener.ClickHandler {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The status image and the task title are found by id in slots 5 and 6; the rest are found
        // by binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.statusImage, 5);
        sViewsWithIds.put(ViewIds.taskTitle, 6);
    }
    // views
    @NonNull
    public final LinearLayout container2;
    @NonNull
    public final ProgressBar progressBar;
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    public TaskDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root layout, 1 the progress bar, 2 to 4 tagged views, and 5 and 6
        // the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public TaskDetailBindingImpl(DataBindingComponent bindingComponent, View root,
                Object[] bindings) {
        // One local field, for the task StateFlow. Slot 6, the title found by id, becomes
        // titleText.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[2]
                , (MaterialButton) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (ImageView) bindings[5]
                );
        this.container.setTag(null);
        this.saveButton.setTag(null);
        // The outer root layout in slot 0 is separate from container, the inner layout whose
        // visibility follows the task.
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-pass bit 0x4 remains. It falls inside the 0x7 mask, so the first
                // pass both reads the task and attaches the listener.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 is the view model. A value of another type throws ClassCastException, and other
        // ids return false.
        if (21 == variableId) {
            setViewModel((TaskDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the task StateFlow; no other index is observed.
        switch (localFieldId) {
            case 0 :
                return onTaskChanged((StateFlow<TaskDetails>) object, fieldId);
        }
        return false;
    }
    public final boolean onTaskChanged(StateFlow<TaskDetails> TaskField$Observable, int fieldId) {
        // Field id 0 signals a new flow value. Marking 0x1 and returning true lets the library
        // schedule the pass that re-reads it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        TaskDetailsViewModel viewModel = mViewModel;
        // The model is read at click time, so clicks before setViewModel, or after it is set to
        // null, do nothing.
        if (viewModel != null) {
            viewModel.onOpenTaskClicked();
        }
    }

    public void setViewModel(@Nullable TaskDetailsViewModel ViewModel) {
        // Sets 0x2, so the next pass reads the new model's flow and moves the registration to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so values arriving during the pass set fresh bits
            // instead of being dropped.
            mDirtyFlags = 0;
        }
        // viewModel
        TaskDetailsViewModel viewModel = mViewModel;
        String taskNameEn = null;
        // task.name == null
        boolean taskNameIsNull = false;
        // viewModel.task.value.name
        String taskName;
        // viewModel.task.value != null
        boolean viewModelTaskVisible;
        // viewModel.task.value == null
        boolean viewModelTaskValueCheckVisible;
        // The 0x7 mask covers a flow change, a model change and a full pass, and each of them
        // re-derives every value below.
        if ((dirtyFlags & 0x7L) != 0) {
            // viewModel.task
            StateFlow<TaskDetails> viewModelTask;
            if (viewModel != null) {
                viewModelTask = viewModel.getTaskDetails();
            } else {
                viewModelTask = null;
            }
            // Collects the flow as field 0, replacing any earlier flow; the null flow passed when
            // no model is set stops the collection.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelTask);
            // viewModel.task.value
            TaskDetails task;
            if (viewModelTask != null) {
                task = viewModelTask.getValue();
            } else {
                task = null;
            }
            if (task != null) {
                taskName = task.getName();
            } else {
                taskName = null;
            }
            // No model, or a flow whose value is null, gives a null task: container and save
            // button are hidden and the progress bar is shown. Any non-null task shows them the
            // other way round.
            viewModelTaskVisible = (task) != (null);
            viewModelTaskValueCheckVisible = (task) == (null);
            // A task whose name is null is treated the same as no task for the subtitle.
            taskNameIsNull = taskName == null;
            if ((dirtyFlags & 0x7L) != 0) {
                if (taskNameIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        } else {
            taskName = null;
            viewModelTaskValueCheckVisible = false;
            viewModelTaskVisible = false;
        }
        // For example, a task named Plan gives the subtitle Plan, while a null task or a null name
        // gives the not-linked string from resources.
        if ((dirtyFlags & 0x7L) != 0) {
            // task.name == null ? not-linked subtitle : task.name
            taskNameEn = taskNameIsNull ? subtitleText.getResources().getString(StringIds.task_detail_subtitle_not_linked_to_an_item) : taskName;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility goes through the shared setVisible helper, using the booleans computed
            // above.
            ViewExtensionsKt.setVisible(this.container, viewModelTaskVisible);
            ViewExtensionsKt.setVisible(this.saveButton, viewModelTaskVisible);
            ViewExtensionsKt.setVisible(this.progressBar, viewModelTaskValueCheckVisible);
            TextViewBindingAdapter.setText(this.subtitleText, taskNameEn);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on full passes, so a model change does not re-attach it; the listener
            // reads the current model at click time.
            this.saveButton.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.task
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): task.name == null is false
        flag 4 (0x10L): task.name == null is true
    flag mapping end*/
}

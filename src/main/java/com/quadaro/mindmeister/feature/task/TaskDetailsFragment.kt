/*
 * Displays a task's details in a bottom sheet over a map. newInstance stores the map and node ids
 * as arguments, and the viewModel delegate reads them back to build TaskDetailsViewModel.
 * onViewCreated then collects its taskDetails state and redraws the avatar on each value. One-off
 * events arrive in onEvent and either open the task link or show a dialog. Closing the sheet and a
 * deleted task are both reported to the host activity through MapView.Listener.
 */
package com.quadaro.mindmeister.feature.task

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.map.view.MapBottomSheetDialog
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.data.tasks.TaskDetails
import com.quadaro.mindmeister.feature.map2.view.MapView
import com.quadaro.mindmeister.feature.task.TaskDetailsViewModel.Event2.NoPermission
import com.quadaro.mindmeister.feature.task.TaskDetailsViewModel.Event2.OpenTask
import com.quadaro.mindmeister.feature.task.TaskDetailsViewModel.Event2.TaskDeleted
import com.quadaro.mindmeister.utils.image.ImageLoader
import com.quadaro.mindmeister.utils.image.Transformation
import com.quadaro.mindmeister.utils.view.setVisibleOrGone
import app.databinding.TaskDetailBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TaskDetailsFragment :
    MapBottomSheetDialog<TaskDetailBinding, TaskDetailsViewModel, TaskDetailsViewModel.Event2>(
        R.layout.task_detail,
        MeisterBottomSheetDialog.Setup(MeisterBottomSheetDialog.Setup.WithToolbar(R.string.task_details))
    ) {

    companion object {
        fun newInstance(mapId: Long, nodeId: Long): TaskDetailsFragment {
            return TaskDetailsFragment().apply {
                // These keys must match the ones the viewModel delegate reads; a fragment built
                // without them makes requireArguments throw.
                arguments = bundleOf(
                    "mapId" to mapId,
                    "nodeId" to nodeId
                )
            }
        }
    }

    /**
     * Runs lazily on first access, so the arguments must already be set by then.
     */
    override val viewModel: TaskDetailsViewModel by viewModel(parameters = {
        val localMapId = requireArguments().getLong("mapId")
        val localNodeId = requireArguments().getLong("nodeId")
        parametersOf(
            localMapId,
            localNodeId
        )
    })
    private val imageLoader: ImageLoader by inject()

    override fun onDismissRequested() {
        // The host activity must implement MapView.Listener, since the cast throws otherwise.
        super.onDismissRequested()
        (requireActivity() as MapView.Listener).onBottomSheetClosed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // flowWithLifecycle stops collection while the view is below STARTED, and launchIn on the
        // view's scope cancels it when the view is destroyed; the StateFlow replays its latest
        // value when collection restarts.
        viewModel
            .taskDetails
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::updateTaskDetails)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onEvent(event: TaskDetailsViewModel.Event2) {
        super.onEvent(event)
        when (event) {
            is OpenTask -> navigationHelper.openUri(Uri.parse(event.url.toString()))
            // The sheet is dismissed through the dialog's callback, so the host is still told it
            // closed.
            NoPermission -> dialogHelper.showNoPermissionDialog(::onDismissRequested)
            TaskDeleted -> dialogHelper.showTaskDeletedDialog {
                // The sheet is dismissed before the activity learns the task is gone.
                onDismissRequested()
                (requireActivity() as MapView.Listener).onTaskDeleted()
            }
        }
    }

    // Shows the avatar's initials or thumbnail, or the placeholder image when there is no avatar
    fun updateTaskDetails(taskDetails: TaskDetails?) {
        binding.run {
            // Both views are hidden first, so a view shown for an earlier avatar type does not
            // stay visible when the type changes.
            statusImage.setVisibleOrGone(false)
            titleText.setVisibleOrGone(false)
            // Null covers both a missing avatar and details not yet loaded, such as the initial
            // null state.
            when (val avatar = taskDetails?.avatar) {
                is TaskDetails.Avatar.Initials -> {
                    titleText.setVisibleOrGone(true)
                    titleText.text = avatar.initials
                }
                is TaskDetails.Avatar.Thumbnail -> {
                    statusImage.setVisibleOrGone(true)

                    imageLoader.load(
                        url = avatar.url,
                        imageView = statusImage,
                        placeholderResId = R.drawable.img_placeholder,
                        transformation = Transformation.CircleCrop
                    )
                }
                null -> {
                    statusImage.setVisibleOrGone(true)

                    statusImage.setImageResource(R.drawable.img_placeholder)
                }
            }
        }
    }
}

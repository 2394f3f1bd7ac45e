/*
 * Shows one attachment in a full-screen bottom sheet whose toolbar right action deletes it. The
 * map and attachment ids that newInstance stores in the arguments are passed to the view model.
 * The fragment then draws the view states it emits: image states load their URL into the image
 * view, while file and link states draw nothing. Open effects from the view model go to
 * navigationHelper, and dismissing the sheet tells the host activity that the map closed.
 */
package com.quadaro.mindmeister.feature.attachments.detail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.map.view.MapBottomSheetDialog
import com.quadaro.mindmeister.DrawableIds2
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog.Setup
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog.Setup.WithFullscreen
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog.Setup.WithToolbar
import com.quadaro.mindmeister.feature.map2.view.MapView
import com.quadaro.mindmeister.utils.image.loadUrl
import app.databinding.AttachmentDetailBindingBase
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AttachmentDetailFragment :
    MapBottomSheetDialog<AttachmentDetailBindingBase, AttachmentDetailViewModel, AttachmentDetailViewModel.Effect>(
        layout = LayoutIds.attachmentDetailFragment,
        setup = Setup(
            withToolbar = WithToolbar(title = StringIds.attachmentDetailTitle, rightActionIcon = DrawableIds2.rightButtonIcon),
            withFullscreen = WithFullscreen()
        )
    ) {

    /**
     * Arguments come from newInstance; a missing key gives -1, and missing arguments give null for
     * both values.
     */
    override val viewModel: AttachmentDetailViewModel by viewModel {
        parametersOf(
            arguments?.getLong("mapId", -1L),
            arguments?.getLong("attachmentId", -1L)
        )
    }

    /**
     * The host activity must implement MapView.Listener, otherwise this cast throws
     * ClassCastException.
     */
    override fun onDismissRequested() {
        super.onDismissRequested()
        (requireActivity() as MapView.Listener).onMapClosed()
    }

    override fun onRightAction() {
        viewModel.onDeleteAttachment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The delete action is hidden while loading is true, so the user cannot delete during a
        // load.
        viewModel.loading.observe {
            setRightActionVisible(!it)
        }

        // filterNotNull skips the empty initial state; flowWithLifecycle pauses collection below
        // STARTED and restarts it when the fragment returns.
        viewModel.viewState
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach {
                // The when covers every ViewState subtype, so a new subtype must be added here.
                when (it) {
                    is AttachmentDetailViewModel.ViewState.ImageState -> binding.imageView.loadUrl(it.url)
                    is AttachmentDetailViewModel.ViewState.FileState -> {}
                    is AttachmentDetailViewModel.ViewState.LinkState -> {}
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onEvent(event: AttachmentDetailViewModel.Effect) {
        when (event) {
            is AttachmentDetailViewModel.Effect.OpenAttachment -> navigationHelper.openUri(event.uri)
        }
    }

    companion object {
        /**
         * nodeId is stored in the arguments, but this fragment reads only mapId and attachmentId.
         */
        fun newInstance(mapId: Long, nodeId: Long, attachmentId: Long) =
            AttachmentDetailFragment().apply {
                arguments = bundleOf(
                    "mapId" to mapId,
                    "nodeId" to nodeId,
                    "attachmentId" to attachmentId
                )
            }
    }
}

/*
 * Lists a node's attachments in a bottom sheet recycler and opens the detail sheet when one is
 * tapped. The mapId and nodeId arguments create the view model. Its attachments flow feeds the
 * adapter through submitList, and a tapped item calls navigateToDetail. The view model answers
 * with an OpenAttachmentDetail event, which onEvent passes to navigationHelper. A long press shows
 * a delete menu only when the map is editable, and the attachment id for the delete comes from the
 * recycler's context menu info.
 */
package com.quadaro.mindmeister.feature.attachments.list

import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.map.view.MapBottomSheetDialog
import com.quadaro.mindmeister.IntegerIds2
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.ViewIds
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog.Setup
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog.Setup.WithToolbar
import com.quadaro.mindmeister.feature.map2.view.MapView
import com.quadaro.mindmeister.view.ContextMenuRecycleView
import app.databinding.ContextMenuRecyclerBindingBase
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AttachmentsFragment :
    MapBottomSheetDialog<ContextMenuRecyclerBindingBase, AttachmentsViewModel, AttachmentsViewModel.Event>(
        layout = LayoutIds.attachmentsFragment,
        setup = Setup(
            WithToolbar(StringIds.attachmentsTitle)
        )
    ) {

    /**
     * The keys must match those written by newInstance; a missing key gives -1.
     */
    override val viewModel: AttachmentsViewModel by viewModel {
        parametersOf(
            arguments?.getLong("mapId", -1L),
            arguments?.getLong("nodeId", -1L)
        )
    }

    /**
     * The adapter is lazy so it is built on first use in onViewCreated, and item clicks go
     * straight to the view model.
     */
    private val adapter: AttachmentsAdapter by lazy {
        AttachmentsAdapter(
            viewModel::navigateToDetail
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = binding.mRecyclerView
        recyclerView.adapter = adapter

        // Without this registration, onCreateContextMenu is never called for long presses on the
        // list.
        registerForContextMenu(recyclerView)

        viewModel.attachments
            .flowWithLifecycle(lifecycle) // prevents collecting during background
            .onEach { nodes ->
                adapter.submitList(nodes)
            }.launchIn(lifecycleScope)
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // When the map is not editable, no items are inflated, so the menu has nothing to show.
        if (viewModel.isEditable) {
            requireActivity().menuInflater.inflate(IntegerIds2.attachmentContextMenu, menu)
            for (i in 0 until menu.size()) {
                // Each inflated item sends its click to onContextItemSelected below.
                menu.getItem(i).setOnMenuItemClickListener(this::onContextItemSelected)
            }
        }
    }

    /**
     * Only clicks whose menuInfo is a ContextMenuRecycleView.MenuInfo take effect, and its id is
     * the attachment id; the super result is returned in every case.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        (item.menuInfo as? ContextMenuRecycleView.MenuInfo)?.let { menuInfo ->
            val attachmentId = menuInfo.id
            when (item.itemId) {
                ViewIds.deleteAttachmentItem -> {
                    viewModel.deleteAttachment(attachmentId)
                }
            }
        }

        return super.onContextItemSelected(item)
    }

    override fun onDismissRequested() {
        super.onDismissRequested()
        (requireActivity() as MapView.Listener).onMapClosed()
    }

    override fun onEvent(event: AttachmentsViewModel.Event) {
        // mapId comes from the base class, and the event supplies the node id and the attachment
        // id.
        when (event) {
            is AttachmentsViewModel.Event.OpenAttachmentDetail ->
                navigationHelper.openAttachmentDetail(
                    mapId,
                    event.nodeId,
                    event.id
                )
        }
    }

    companion object {
        fun newInstance(
            localMapId: Long,
            nodeId: Long
        ): AttachmentsFragment =
            AttachmentsFragment().apply {
                // These keys must match the ones read when the view model is created.
                arguments = bundleOf(
                    "mapId" to localMapId,
                    "nodeId" to nodeId
                )
            }
    }
}

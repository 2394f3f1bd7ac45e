/*
 * Shows a bottom-sheet panel for one node of a map, identified by a map id and a node id passed as
 * fragment arguments. The view model is built lazily from those ids and bound to a data-binding
 * layout. Once the view exists, two observed streams drive the panel. Each state emission rebuilds
 * the commenters, the assignee avatar and the attachment rows. Each action event opens the notes,
 * comments or task screen, or closes the panel.
 */
package com.quadaro.mindmeister.feature.map2.panel

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.quadaro.meisterkit.views.RoundImageView
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.app.NodePanelViewModelFactory
import com.quadaro.mindmeister.feature.attachments.AttachmentActivity
import com.quadaro.mindmeister.feature.comments.CommentsActivity
import com.quadaro.mindmeister.feature.map2.panel.view.AttachmentView
import com.quadaro.mindmeister.feature.map2.panel.view.CommentersView
import com.quadaro.mindmeister.feature.notes.NoteActivity
import com.quadaro.mindmeister.feature.task.PandaTaskActivity
import com.squareup.picasso.Picasso
import java.net.URL
import logging.Logger
import mc.Dimensions
import mc.Event
import app.databinding.FragmentNodePanelBinding
import rb.BottomSheetFragment

class NodePanelFragment : BottomSheetFragment() {
    /**
     * Read on first access. A missing arguments bundle or a missing key both yield 0.
     */
    private val mapId: Long by lazy { arguments?.getLong("mapId") ?: 0 }
    private val nodeId: Long by lazy { arguments?.getLong("nodeId") ?: 0 }

    /**
     * First touched in onCreateView. The provider is scoped to this fragment, so the same view
     * model instance is reused while the fragment's owner retains it.
     */
    private val viewModel: NodePanelViewModel by lazy {
        ViewModelProvider(
            this,
            NodePanelViewModelFactory(mapId, nodeId, Environment.current()),
        ).get(NodePanelViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentNodePanelBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_node_panel,
            container,
            false,
        )
        // Lets binding expressions in the layout follow observable view-model data.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observers use the view's lifecycle, so they detach when the view is destroyed; bindState
        // depends on this because requireView throws once no view exists.
        viewModel.state.observe(viewLifecycleOwner, ::bindState)
        viewModel.actions.observe(viewLifecycleOwner, ::handleNavigation)
    }

    private fun bindState(state: NodePanelViewModel.State) {
        val view = requireView()
        view.findViewById<CommentersView>(R.id.node_panel_commenters).setCommenterInitialsAndImages(state.commenters)
        // The initials and the image URL both target the same avatar view, so when both are
        // present the loaded image draws over the initials.
        state.assigneeInitials?.let { text ->
            view.findViewById<RoundImageView>(R.id.node_panel_assignee_avatar).setText(text)
        }

        state.assigneeImageUrl?.let { url ->
            Picasso.get().load(url.toString()).into(view.findViewById<ImageView>(R.id.node_panel_assignee_avatar))
        }

        // Clearing first makes each state emission replace the rows instead of appending
        // duplicates to the previous ones.
        view.findViewById<LinearLayout>(R.id.node_panel_attachments_container).removeAllViews()
        state.attachments.forEach { attachment ->
            view.findViewById<LinearLayout>(R.id.node_panel_attachments_container).addView(
                AttachmentView(requireContext()).apply {
                    setViewModel(attachment)
                    // Adds 4dp above and below each row, converted to pixels for the current
                    // screen density.
                    setPadding(0, Dimensions.dpToPx(4), 0, Dimensions.dpToPx(4))
                    val url = attachment.url
                    // Only attachments with a URL can be opened
                    if (url != null) {
                        isClickable = true
                        isFocusable = true
                        setOnClickListener {
                            // Web links go to an external handler via openUrl; other attachments
                            // open in AttachmentActivity, keyed by map, node and attachment id.
                            if (attachment.isWebLink) {
                                openUrl(url)
                            } else {
                                requireActivity().startActivity(
                                    AttachmentActivity.createIntent(
                                        requireActivity(),
                                        mapId,
                                        nodeId,
                                        attachment.id,
                                    ),
                                )
                            }
                        }
                    }
                },
            )
        }

        updateLayout()
    }

    private fun openUrl(url: URL) {
        // If no installed activity handles ACTION_VIEW for this URI, startActivity throws. The
        // catch logs the error and the panel stays as it is.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())))
        } catch (e: Exception) {
            Logger.log(e.toString())
        }
    }

    private fun handleNavigation(event: Event<*>?) {
        // A null event, or one whose content getContentIfNotHandled does not return, falls through
        // to the else branch and does nothing.
        when (event?.getContentIfNotHandled()) {
            is NodePanelViewModel.PanelEvent.EditNotes -> {
                requireActivity().startActivity(
                    NoteActivity.createIntent(requireActivity(), mapId, nodeId),
                )
            }
            is NodePanelViewModel.PanelEvent.OpenAssignee -> close()

            is NodePanelViewModel.PanelEvent.OpenComments -> {
                requireActivity().startActivity(
                    CommentsActivity.createIntent(requireActivity(), mapId, nodeId),
                )
            }

            is NodePanelViewModel.PanelEvent.OpenAttachments -> {
                requireActivity().startActivity(
                    PandaTaskActivity.createIntent(requireActivity(), mapId, nodeId),
                )
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * The bundle keys must match the ones the lazy mapId and nodeId properties read, or both
         * ids silently become 0.
         */
        fun newInstance(mapId: Long, nodeId: Long): NodePanelFragment {
            return NodePanelFragment().apply {
                arguments = bundleOf("mapId" to mapId, "nodeId" to nodeId)
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.MM_BottomSheetDialog_OverviewPanel
    }
}

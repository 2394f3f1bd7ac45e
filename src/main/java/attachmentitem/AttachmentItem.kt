package attachmentitem

import viewstate.ItemViewState

/**
 * One row of a node's attachment list: the attachment's local id, its icon, name and size, and
 * whether the map may be edited (view-only maps offer no delete).
 */
data class AttachmentItem(
    val id: Long,
    override val image: Int,
    override val title: String?,
    override val subtitle: String?,
    val isViewOnly: Boolean,
) : ItemViewState

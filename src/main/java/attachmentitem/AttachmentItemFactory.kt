package attachmentitem

import app.support.ResourceProvider
import attachment.icon
import com.quadaro.mindmeister.data.model.local.AttachmentEntity

/**
 * Builds the list rows of AttachmentsViewModel from attachment entities. Links show their URL,
 * files their size.
 */
class AttachmentItemFactory(
    private val resourceHelper: ResourceProvider,
) {

    fun create(entity: AttachmentEntity, isViewOnly: Boolean): AttachmentItem = AttachmentItem(
        id = entity.localId,
        image = entity.type.fileType.icon,
        title = entity.name,
        subtitle = if (entity.isLink) entity.url?.toString() else resourceHelper.formatFileSize2(entity.size),
        isViewOnly = isViewOnly,
    )
}

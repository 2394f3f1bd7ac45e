/*
 * Stores an attachment type in a Room column as its asString text and reads it back by wrapping
 * the text in a Type whose file type comes from FileType.fromExtensionOrMime(null, text).
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import com.quadaro.meisterkit.attachment.FileType

class AttachmentTypeConverter {
	@TypeConverter
	fun from(value: String): AttachmentType = AttachmentType(value, FileType.fromExtensionOrMime(null, value))

	@TypeConverter
	fun to(value: AttachmentType?): String? = value?.asString()
}

/*
 * Registers the attachment-type mapping with Jackson: a null value passes through as null, text
 * becomes a Type with FileType.fromExtensionOrMime(null, text), and a Type is written as its
 * asString.
 */
package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import com.quadaro.meisterkit.attachment.FileType

class AttachmentTypeJacksonConverter : JacksonConverter<AttachmentType, String>(AttachmentType::class.java) {

	override fun fromValue(value: String?): AttachmentType? = value?.let {
		AttachmentType(value, FileType.fromExtensionOrMime(null, value))
	}

	override fun toValue(value: AttachmentType?): String? = value?.asString()
}

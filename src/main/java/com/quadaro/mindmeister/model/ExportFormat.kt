/*
 * Defines the fixed set of export formats, each a subclass carrying a display name, file extension
 * and MIME type. Instances are compared by name alone, so separately constructed objects of one
 * format are equal and hash alike.
 */
package com.quadaro.mindmeister.model

import java.io.Serializable

sealed class ExportFormat(val name: String, val fileExtension: String, val mimeType: String) : Serializable   {

    class RTF : ExportFormat("RTF", "rtf", "application/rtf")

    class MSWord : ExportFormat("MS Word", "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document")

    class MSPowerPoint : ExportFormat("MS PowerPoint", "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation")

    class MindMeister : ExportFormat("MindMeister", "mind", "application/mind")

    class PresentationZIP : ExportFormat("Presentation ZIP", "zip", "application/zip")

    class PDF : ExportFormat("PDF", "pdf", "application/pdf")

    class PNG : ExportFormat("PNG", "png", "image/png")

    class JPG : ExportFormat("JPG", "jpg", "image/jpg")

    override fun equals(other: Any?): Boolean {

        /**
         * Anything that is not an ExportFormat, null included, is unequal.
         */
        val otherExport = other as? ExportFormat ?: return false

        return otherExport.name == this.name
    }

    override fun hashCode() = name.hashCode()

}

/*
 * Chooses the export icon drawable for each export format.
 */
package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.model.ExportFormat

/**
 * The when has no else, so it must cover every format subtype. A new subtype breaks compilation
 * until it gets an icon here.
 */
val ExportFormat.imageResourceId: Int get() = when (this) {
    is ExportFormat.RTF -> R.drawable.icn_export_rtf
    is ExportFormat.MindMeister -> R.drawable.icn_export_mindmeister
    is ExportFormat.Freemind -> R.drawable.icn_export_freemind
    is ExportFormat.MindManager -> R.drawable.icn_export_mindmanager
    is ExportFormat.XMind -> R.drawable.icn_export_xmind
    is ExportFormat.PDF -> R.drawable.icn_export_pdf
    is ExportFormat.PNG -> R.drawable.icn_export_png
    is ExportFormat.PresentationZIP -> R.drawable.icn_export_zip
    is ExportFormat.MSWord -> R.drawable.icn_export_docx
    is ExportFormat.MSPowerPoint -> R.drawable.icn_export_pptx
}

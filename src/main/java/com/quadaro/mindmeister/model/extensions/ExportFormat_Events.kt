/*
 * Picks the tracking event to report for an export format and creates a new event object on each
 * read. Formats without an event give null.
 */
package com.quadaro.mindmeister.model.extensions

import com.quadaro.meisterkit.tracking.Event
import com.quadaro.mindmeister.model.ExportFormat
import db.FreemindExportEvent
import db.MindManagerExportEvent
import db.MindMeisterExportEvent
import db.PdfExportEvent
import db.PngExportEvent
import db.PowerPointExportEvent
import db.PresentationZipExportEvent
import db.RtfExportEvent
import db.WordExportEvent
import db.XMindExportEvent

val ExportFormat.event: Event? get() {
    // This when has an else branch, so a new format subtype still compiles here and simply yields
    // null.
    return when(this) {
        is ExportFormat.RTF -> RtfExportEvent()
        is ExportFormat.MindMeister -> MindMeisterExportEvent()
        is ExportFormat.Freemind -> FreemindExportEvent()
        is ExportFormat.MindManager -> MindManagerExportEvent()
        is ExportFormat.XMind -> XMindExportEvent()
        is ExportFormat.PDF -> PdfExportEvent()
        is ExportFormat.PNG -> PngExportEvent()
        is ExportFormat.PresentationZIP -> {
            // The event is created but not returned, so this format yields no event
            PresentationZipExportEvent()
            null
        }
        is ExportFormat.MSWord -> WordExportEvent()
        is ExportFormat.MSPowerPoint -> PowerPointExportEvent()
        else -> null
    }
}

/*
 * Maps each ExportFormat subtype to an analytics Event and to a drawable icon id. Neither when
 * expression has an else branch, so every new ExportFormat subtype needs a branch in both. For
 * PresentationZIP the event property yields null, so callers must handle a missing event.
 */
package com.quadaro.mindmeister.model.extensions

import com.quadaro.meisterkit.tracking.Event
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.model.ExportFormat
import app.analytics.events.MapExportJpgEvent
import app.analytics.events.MapExportMindMeisterEvent
import app.analytics.events.MapExportPdfEvent
import app.analytics.events.MapExportPngEvent
import app.analytics.events.MapExportPowerPointEvent
import app.analytics.events.MapExportPresentationEvent
import app.analytics.events.MapExportRtfEvent
import app.analytics.events.MapExportWordEvent

/**
 * Each access builds a new Event instance; nothing is cached between calls.
 */
val ExportFormat.event: Event? get() {
    return when (this) {
        is ExportFormat.RTF -> MapExportRtfEvent()
        is ExportFormat.MindMeister -> MapExportMindMeisterEvent()
        is ExportFormat.PDF -> MapExportPdfEvent()
        is ExportFormat.PNG -> MapExportPngEvent()
        is ExportFormat.JPG -> MapExportJpgEvent()
        is ExportFormat.PresentationZIP -> {
            // the event is created but not returned
            MapExportPresentationEvent()
            null
        }
        is ExportFormat.MSWord -> MapExportWordEvent()
        is ExportFormat.MSPowerPoint -> MapExportPowerPointEvent()
    }
}

/**
 * PNG and JPG share one generic image icon; every other format has its own drawable.
 */
val ExportFormat.imageResourceId get() = when (this) {
    is ExportFormat.RTF -> DrawableIds.ic_export_rtf
    is ExportFormat.MindMeister -> DrawableIds.ic_export_mindmeister
    is ExportFormat.PDF -> DrawableIds.ic_export_pdf
    is ExportFormat.PNG,
    is ExportFormat.JPG -> DrawableIds.ic_export_image
    is ExportFormat.PresentationZIP -> DrawableIds.ic_export_presentation
    is ExportFormat.MSWord -> DrawableIds.ic_export_word
    is ExportFormat.MSPowerPoint -> DrawableIds.ic_export_powerpoint
}

/*
 * Converts folders and mind maps into MapGridItem entries for the grid and fills in their display
 * fields. Map titles are rendered to plain text, and the "modified ago" label is computed against
 * the current clock each time a map is mapped. Any migration status other than MIGRATED marks the
 * map as a legacy-editor map. The sharing and ownership flags come from the caller, not from the
 * map.
 */
package com.quadaro.mindmeister.feature.mapgrid

import android.graphics.Color
import android.text.format.DateUtils
import app.markup.TextRenderer
import com.quadaro.mindmeister.api.v3.model.MigrationStatus
import com.quadaro.mindmeister.data.model.Folder
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.model.extensions.previewImageFileName
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.utils.ResourceProvider
import java.util.Date

/**
 * Maps domain/entity models to UI list items.
 *
 * Responsible for formatting presentation concerns such as:
 * - Human-readable "modified X ago" labels
 * - Preview image file name derivation
 */
internal class MapGridItemMapper(
    private val resourceHelper: ResourceProvider,
    private val markup: TextRenderer,
) {

    /**
     * A folder with a null title gets an empty name, so the grid item always has a non-null name.
     */
    fun toFolderItem(folder: Folder): MapGridItem.Folder {
        return MapGridItem.Folder(
            folderId = folder.id,
            name = folder.title ?: "",
        )
    }

    fun toMapItem(
        mindMap: MindMap,
        isShared: Boolean,
        isOwnedByMe: Boolean,
    ): MapGridItem.MindMap {
        return MapGridItem.MindMap(
            mindMapId = mindMap.id,
            name = markup.renderNodeTitle(mindMap.title, Color.BLACK).toString(),
            lastModified = mindMap.modifiedAt.formatModifiedTime(),
            isFavourite = mindMap.isFavourite,
            mindMapOnlineId = mindMap.onlineID,
            previewImageFileName = mindMap.previewImageFileName(),
            mindMapModificationDate = mindMap.modifiedAt,
            canOpen = mindMap.isViewable,
            isOwnedByMe = isOwnedByMe,
            isSharedWithMe = isShared,
            isLegacyEditor = mindMap.migrationStatus != MigrationStatus.MIGRATED,
            isViewOnly = mindMap.isViewOnly,
            isTeamMap = mindMap.isTeamMap,
        )
    }

    /** Builds a localized "modified ... ago" string from this date. */
    fun Date.formatModifiedTime(): String? {
        // All three values use integer division of the same elapsed time, so each truncates; for
        // example, 30 hours gives days 1 and hours 30.
        val ago = System.currentTimeMillis() - time
        val days = ago / DateUtils.DAY_IN_MILLIS
        val hours = ago / DateUtils.HOUR_IN_MILLIS
        val minutes = ago / DateUtils.MINUTE_IN_MILLIS

        // The checks run from the largest unit to the smallest, so the first match picks the unit.
        // For example, 90 minutes gives days 0 and hours 1, which yields the hours string with 1.
        // A date in the future gives negative values and falls through to the just-now string.
        return when {
            // Exactly 8 days returns null, so no label is shown, while 7 days 23 hours still gives
            // days 7.
            days > 7 -> null // Removed string after one week
            days in 1..7 -> resourceHelper.getFormattedString(StringIds.modifiedDaysAgo, days.toInt())
            hours >= 1 -> resourceHelper.getFormattedString(StringIds.modifiedHoursAgo, hours.toInt())
            minutes >= 1 -> resourceHelper.getFormattedString(StringIds.modifiedMinutesAgo, minutes.toInt())
            else -> resourceHelper.getString(StringIds.modifiedJustNow)
        }
    }
}

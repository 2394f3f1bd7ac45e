/*
 * Turns stored folders and mind maps into MapGridItem values for a grid. Mind map titles go
 * through Markup in black and come out as plain text. The modified date becomes a localized
 * relative-age label through ResourceProvider. createMindMapFrom is a suspend function, so it must
 * be called from a coroutine.
 */
package com.quadaro.mindmeister.feature.mapgrid

import android.graphics.Color
import android.text.format.DateUtils
import formatting.Markup
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.api.v3.model.MigrationStatus
import com.quadaro.mindmeister.data.model.Folder
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.model.extensions.isOwnedByMe
import com.quadaro.mindmeister.model.extensions.isSharedWithMe
import com.quadaro.mindmeister.model.extensions.previewImageFileName
import com.quadaro.mindmeister.utils.ResourceProvider

import java.util.Date

class MapGridItemFactory(
    private val resourceHelper: ResourceProvider,
    private val markup: Markup
) {
    /**
     * Returns null once a date is more than seven whole days old, so no label is shown. Integer
     * division truncates, so 3 days 20 hours gives 3 days ago, and 90 minutes gives 1 hour ago. A
     * future date gives negative counts and ends up as just now.
     */
    private fun formatRelativeTime(date: Date): String? {
        val millis = System.currentTimeMillis() - date.time
        val days = millis / DateUtils.DAY_IN_MILLIS
        val hours = millis / DateUtils.HOUR_IN_MILLIS
        val minutes = millis / DateUtils.MINUTE_IN_MILLIS
        return when {
            days > 7 -> null
            days in 1L..7L -> resourceHelper.getFormattedString(StringIds.days_ago, days.toInt())
            hours >= 1 -> resourceHelper.getFormattedString(StringIds.hours_ago, hours.toInt())
            minutes >= 1 -> resourceHelper.getFormattedString(StringIds.minutes_ago, minutes.toInt())
            else -> resourceHelper.getString(StringIds.just_now)
        }
    }
    /**
     * A null folder title becomes an empty name.
     */
    fun createFolderItem(folder: Folder): MapGridItem.Folder = MapGridItem.Folder(
        folderId = folder.id,
        name = folder.title.orEmpty()
    )
    /**
     * The relative label is fixed against the clock when the item is built. needsMigration is true
     * for every status other than MIGRATED.
     */
    suspend fun createMindMapFrom(mindMap: MindMap, placeholderColorId: Int): MapGridItem.MindMap =
        MapGridItem.MindMap(
            id = mindMap.id,
            title = markup.render(mindMap.title, Color.BLACK).toString(),
            relativeUpdateString = formatRelativeTime(mindMap.modifiedAt),
            isFavorite = mindMap.isFavourite,
            onlineId = mindMap.onlineID,
            placeholderColorId = placeholderColorId,
            previewImageFileName = mindMap.previewImageFileName(),
            updatedAt = mindMap.modifiedAt,
            isViewable = mindMap.isViewable,
            isOwner = mindMap.isOwnedByMe(),
            isShare = mindMap.isSharedWithMe,
            needsMigration = mindMap.migrationStatus != MigrationStatus.MIGRATED,
            isViewOnly = mindMap.isViewOnly,
            isTeamMap = mindMap.isTeamMap
        )
}

/*
 * Models each kind of row the map grid can show. The shared id drives diffing and long-press
 * selection, and each subtype passes its own id field up to it.
 */
package com.quadaro.mindmeister.feature.mapgrid

import java.util.Date

sealed class MapGridItem(val id: Long) {
    data class Folder(val folderId: Long, val name: String) : MapGridItem(id = folderId)

    data class MindMap(
        val mindMapId: Long,
        val name: String,
        val lastModified: String?,
        val isFavourite: Boolean,
        val mindMapOnlineId: Long?,
        val previewImageFileName: String,
        val mindMapModificationDate: Date,
        val canOpen: Boolean,
        val isOwnedByMe: Boolean,
        val isSharedWithMe: Boolean,
        val isLegacyEditor: Boolean,
        val isViewOnly: Boolean,
        val isTeamMap: Boolean,
    ) : MapGridItem(id = mindMapId)

    data class Upgrade(val upgradeId: Long, val isUnlimitedMapsExperimentEnabled: Boolean) : MapGridItem(id = upgradeId)

    /**
     * Every announcement has id 1, which can equal a folder or mind map id; diffing tells them
     * apart by subtype.
     */
    data class Announcement(
        val title: String,
        val text: String,
        val buttonText: String,
    ) : MapGridItem(id = 1)

    data class Divider(val dividerId: Long) : MapGridItem(id = dividerId)
}

/*
 * Lists the map and folder change events the app reports. BroadcastMapChangeNotifier delivers each
 * of these events as a broadcast Intent.
 */
package com.quadaro.mindmeister.utils

import com.quadaro.mindmeister.api.v3.model.export.ExportedMapUrls

interface MapChangeNotifier {
    fun notifyMapChanged(mapId: Long)
    fun notifyMapAdded(mapId: Long)
    fun notifyMapExported(remoteMapId: Long, exportedMapUrls: ExportedMapUrls)
    fun notifyMapDownloading(remoteMapId: Long, downloadId: Long, hashCode: Int)
    fun notifyFolderChanged(folderId: Long)
    fun notifyFolderMoved(oldFolderId: Long, newFolderId: Long)
}

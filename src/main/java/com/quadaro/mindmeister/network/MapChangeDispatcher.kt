package com.quadaro.mindmeister.network

import com.quadaro.mindmeister.model.ExportFormat
import com.quadaro.mindmeister.network.change.Change
import com.quadaro.mindmeister.network.change.DownloadExportedMapChange
import com.quadaro.mindmeister.network.change.DownloadMapRightsChange
import com.quadaro.mindmeister.network.change.ExportMapChange
import org.koin.core.context.GlobalContext

/**
 * Helper for controller to easily dispatch change
 */
object MapChangeDispatcher {

    /**
     * Enqueue a change to download an exported map
     *
     * @param exportFormat format for the exported map
     */
    @JvmStatic
    fun dispatchDownloadExportedMap(mapOnlineId: Long?, exportFormat: ExportFormat?, url: String?) {
        // A null id or url drops the request without enqueuing anything; when both are set,
        // exportFormat must be non-null or this throws.
        if (mapOnlineId != null && url != null) {
            dispatch(DownloadExportedMapChange(mapOnlineId, exportFormat!!, url))
        }
    }

    /**
     * Enqueue a change to export a map
     */
    @JvmStatic
    fun dispatchExportMap(mapOnlineId: Long?) {
        // -1 is treated like null, so nothing is enqueued for it.
        if (mapOnlineId != null && mapOnlineId != -1L) {
            dispatch(ExportMapChange(mapOnlineId))
        }
    }

    /**
     * Enqueue a change to download the rights of a map
     */
    fun dispatchDownloadMapRights(mapId: Long) {
        dispatch(DownloadMapRightsChange(mapId))
    }

    /**
     * Enqueue a change to send to the server
     */
    fun dispatch(change: Change) {
        // The work manager is resolved from the Koin global context on each call, so Koin must be
        // started before any dispatch.
        val workManager: MindMeisterWorkManager = GlobalContext.get().get()
        workManager.enqueueChange(change)
    }
}

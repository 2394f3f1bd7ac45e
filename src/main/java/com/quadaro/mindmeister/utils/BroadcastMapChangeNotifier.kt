/*
 * Implements MapChangeNotifier by turning each map, folder, export and download event into a
 * broadcast Intent on the application context. Every method creates a main-looper Handler and
 * posts its work, so sendBroadcast runs on the main thread whatever thread calls it, and only
 * after the caller has returned. Map ids go under "MAP_ID", except in the downloading event, which
 * uses "MAP_ONLINE_ID"; folder ids go under "FOLDER_ID". Receivers must match these action strings
 * and extra keys exactly.
 */
package com.quadaro.mindmeister.utils

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.quadaro.mindmeister.api.v3.model.export.ExportedMapUrls

class BroadcastMapChangeNotifier(private val applicationContext: Context) : MapChangeNotifier {

    /**
     * Puts the remote id and the whole exportedMapUrls object into one intent, so a single
     * receiver gets both.
     */
    override fun notifyMapExported(
        remoteMapId: Long,
        exportedMapUrls: ExportedMapUrls
    ) {
        val mainHandler: Handler = Handler(Looper.getMainLooper())
        mainHandler.post {
            val intent = Intent("com.quadaro.mindmeister.MapExported")
            intent.putExtra("MAP_ID", remoteMapId)
            intent.putExtra("com.quadaro.mindmeister.MapExportedUrls", exportedMapUrls)
            applicationContext.sendBroadcast(intent)
        }
    }

    /**
     * The action here is "MAPAdded", distinct from "MAPChanged" in notifyMapChanged, so receivers
     * can tell a new map from an edited one.
     */
    override fun notifyMapAdded(mapId: Long) {
        val mainHandler: Handler = Handler(Looper.getMainLooper())
        mainHandler.post {
            val intent = Intent("com.quadaro.mindmeister.MAPAdded")
            intent.putExtra("MAP_ID", mapId)
            applicationContext.sendBroadcast(intent)
        }
    }
    override fun notifyFolderChanged(folderId: Long) {
        val mainHandler: Handler = Handler(Looper.getMainLooper())
        mainHandler.post {
            val intent = Intent("com.quadaro.mindmeister.FolderChanged")
            intent.putExtra("FOLDER_ID", folderId)
            applicationContext.sendBroadcast(intent)
        }
    }
    /**
     * The download id and the hashCode argument travel as separate extras beside the remote map
     * id, so a receiver can match this event to one particular download.
     */
    override fun notifyMapDownloading(
        remoteMapId: Long,
        downloadId: Long,
        hashCode: Int
    ) {
        val mainHandler: Handler = Handler(Looper.getMainLooper())
        mainHandler.post {
            val intent = Intent("com.quadaro.mindmeister.ExportedMapDownloading")
            intent.putExtra("MAP_ONLINE_ID", remoteMapId)
            intent.putExtra("com.quadaro.mindmeister.ExportedMapDownloadId", downloadId)
            intent.putExtra("com.quadaro.mindmeister.ExportedMapDownloadExportFormatHash", hashCode)
            applicationContext.sendBroadcast(intent)
        }
    }

    /**
     * Both FolderChanged broadcasts come from one posted block, old folder first and new folder
     * second, so listeners keyed on either folder id refresh. The action is the same one
     * notifyFolderChanged uses.
     */
    override fun notifyFolderMoved(oldFolderId: Long, newFolderId: Long) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            val intent = Intent("com.quadaro.mindmeister.FolderChanged")
            intent.putExtra("FOLDER_ID", oldFolderId)
            applicationContext.sendBroadcast(intent)

            val intent2 = Intent("com.quadaro.mindmeister.FolderChanged")
            intent2.putExtra("FOLDER_ID", newFolderId)
            applicationContext.sendBroadcast(intent2)
        }
    }

    override fun notifyMapChanged(mapId: Long) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            val intent = Intent("com.quadaro.mindmeister.MAPChanged")
            intent.putExtra("MAP_ID", mapId)
            applicationContext.sendBroadcast(intent)
        }
    }
}

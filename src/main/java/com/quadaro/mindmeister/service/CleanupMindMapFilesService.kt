package com.quadaro.mindmeister.service

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.MindMapDao
import com.quadaro.mindmeister.data.model.local.dao.MapEntityDao
import com.quadaro.mindmeister.data.utils.file.FileDirectory
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

import java.io.File

/**
 * Slim service to cleanup files that are no longer used, like images or attachments.
 */

class CleanupMindMapFilesService : JobIntentService() {

    companion object {

        @JvmStatic
        fun enqueueCleanup(context: Context) {
            val work = Intent()
            JobIntentService.enqueueWork(context, CleanupMindMapFilesService::class.java, 102, work)
        }

        @JvmStatic
        fun enqueueMapCleanup(context: Context, mindMap: MindMap) {
            val work = Intent().apply {
                putExtra("EXTRA_MIND_MAP_ID", mindMap.id)
            }
            // Uses the same job id, 102, as enqueueCleanup.
            JobIntentService.enqueueWork(context, CleanupMindMapFilesService::class.java, 102, work)
        }
    }

    /**
     * A map's files lie in one folder per image or attachment, named after its id, in the map's folder; the
     * folders of images and attachments its nodes no longer hold are deleted. The map's own files (its
     * thumbnail) stay. Maps whose content was never downloaded have nothing to compare with.
     */
    private fun cleanupMapFiles(map: MindMap) {
        val nodes = runBlocking { runCatching { mapEntityDao.findEntitiesWithLocalId(map.id) }.getOrNull() }?.nodes ?: return
        deleteRemnantFiles(FileDirectory.IMAGES.directory(map.id), nodes.mapNotNull { it.node.imageId?.toString() })
        deleteRemnantFiles(FileDirectory.ATTACHMENTS.directory(map.id), nodes.flatMap { it.attachments }.map { it.localId.toString() })
    }

    private fun deleteRemnantFiles(mapDirectory: File, namesToKeep: List<String>) {
        mapDirectory.listFiles()
            ?.filter { it.isDirectory && !namesToKeep.contains(it.nameWithoutExtension) }
            ?.forEach { it.deleteRecursively() }
    }

    private fun removeOrphanedFiles(mindMaps: List<MindMap>) {
        // Ids become strings so they can be compared with folder names.
        val allMapIds = mindMaps.map { it.id.toString() }

        // Map folders are named after the map id; folders of maps that no longer exist are deleted
        val directoriesToLookForMapFolders = listOf(FileDirectory.IMAGES, FileDirectory.ATTACHMENTS)
        // A missing or unreadable directory lists as null and counts as empty. Only folders are
        // deleted, never loose files.
        val files = directoriesToLookForMapFolders.map { it.directory() }
            .flatMap { it.listFiles()?.asIterable() ?: listOf<File>() }
            .filter { it.isDirectory && !allMapIds.contains(it.nameWithoutExtension) }

        files.forEach { it.deleteRecursively() }
    }

    override fun onHandleWork(intent: Intent) {
        // -1 means no map id was sent, as with enqueueCleanup, and triggers the full orphan sweep
        // instead.
        val extraMapId = intent.getLongExtra("EXTRA_MIND_MAP_ID", -1)
        if (extraMapId != -1L) {
            val map = mindMapDao.findWithId(extraMapId)
            // A map deleted before this job runs is skipped.
            if (map != null) {
                cleanupMapFiles(map)
            }
        } else {
            removeOrphanedFiles(mindMapDao.all())
        }
    }

    private val mindMapDao: MindMapDao by inject()
    private val mapEntityDao: MapEntityDao by inject()
}

package com.quadaro.mindmeister.service

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.utils.file.FileDirectory
import com.quadaro.mindmeisterkit.utils.map.deleteRemnantAttachmentFiles
import com.quadaro.mindmeisterkit.utils.map.deleteRemnantImageFiles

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

    private fun cleanupMapFiles(map: MindMap, db: Database) {
        map.deleteRemnantImageFiles(db)
        map.deleteRemnantAttachmentFiles(db)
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
            val map = database.mindMapDao().get(extraMapId)
            // A map deleted before this job runs is skipped.
            if (map != null) {
                cleanupMapFiles(map, database)
            }
        } else {
            removeOrphanedFiles(database.mindMapDao().getAll())
        }
    }

    /**
     * Read on each access, so the current Environment database is always used.
     */
    private val database
        get() = Environment.instance.database
}

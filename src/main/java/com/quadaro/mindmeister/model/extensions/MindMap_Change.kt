/*
 * Applies map-level edits (layout, theme) and arbitrary change transactions to a mind map, all
 * through one private helper. Each public entry point hands the helper a task that builds a list
 * of Change objects inside a database transaction. The helper executes, timestamps and saves each
 * change, then records the list with the undo manager. The completion is posted through a Handler
 * created on the calling thread, so that thread needs a Looper. It receives the reloaded map on
 * success and null on failure.
 */
package com.quadaro.mindmeister.model.extensions

import android.os.Handler
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.app.MindMeisterApplication
import com.quadaro.mindmeister.receiver.RealtimeBroadcastReceiver
import com.quadaro.mindmeisterkit.changes.MapPropertiesChange
import com.quadaro.mindmeisterkit.changes.MapThemeChange
import com.quadaro.mindmeisterkit.changes.TextStyleChange
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.extensions.fetchNodes
import com.quadaro.mindmeisterkit.model.extensions.fetchRootNode
import com.quadaro.mindmeisterkit.undo.UndoManager
import logging.Logger
import java.util.Date

fun MindMap.changeMapProperties(layout: Int, completion: MapChangeCompletion?) {
    // An unchanged layout records no change, and the completion runs synchronously with the
    // current map.
    if (this.layout.value == layout) {
        completion?.changed(this)
        return
    }

    executeChangeTransaction(this, Handler(), {
        listOf(MapPropertiesChange(rootNode = fetchRootNode(), newLayout = layout, changeParser = changeParser))
    }, completion)
}

fun MindMap.changeMapTheme(themeId: Long, overwriteCustomNodes: Boolean, completion: MapChangeCompletion?) {
    // An unknown theme id is treated as a no-op: the completion gets the current map.
    val theme = changeParser.database.mapThemeRepository.findById(themeId) ?: run {
        completion?.changed(this)
        return
    }

    if (this.themeID == theme.id) {
        completion?.changed(this)
    } else {
        executeChangeTransaction(this, Handler(), {
            val changes = mutableListOf<Change>()
            // Reset changes come first in the list, so they run before the theme change; two
            // styled nodes yield three changes.
            if (overwriteCustomNodes) {
                val customNodes = fetchNodes().filter { !it.hasDefaultStyle() && !it.isDeleted }
                val resetStyleChanges = customNodes.map { node ->
                    TextStyleChange(node, this@changeMapTheme.changeParser)
                }
                changes += resetStyleChanges
            }

            changes += MapThemeChange(rootNode = fetchRootNode(), mapTheme = theme, changeParser = this.changeParser)
            changes
        }, completion)
    }
}

/**
 * Shared path for all map changes; any exception from the task or a change fails the whole
 * transaction.
 */
private fun executeChangeTransaction(map: MindMap, handler: Handler, task: () -> List<Change>, completion: MapChangeCompletion?) {
    map.database.performTransaction({
        // Building the list inside the transaction keeps the node reads and the writes together.
        val changes = task()
        for (change in changes) {
            change.execute(map.database)
            change.setExecuted(Date())
            map.database.changeRepository.save(change)
        }
        map.undoManager.record(changes)
    }) { e ->
        if (e == null) {
            val newMap = map.database.mindMapRepository.findById(map.id)
            handler.post {
                completion?.changed(newMap)
            }

            // Set the new local modification date
            if (newMap != null && newMap.onlineID == null) {
                newMap.modifiedAt = Date()
                map.database.mindMapRepository.insertOrUpdate(newMap)
            }

            RealtimeBroadcastReceiver.sendChanges(MindMeisterApplication.appContext(), map.onlineID)
        } else {
            // Something went horribly wrong... or we caught a specific exception type
            handler.post {
                completion?.changed(null)
            }

            // An unnecessary change still reaches the completion as null; it is only logged
            // differently.
            if (e is ChangeException.CreationUnnecessary) {
                Logger.log("Change creation was not necessary.")
            } else {
                Logger.logException(e)
            }
        }
    }
}

fun MindMap.executeChanges(transaction: ChangeTransaction, completion: ChangeTransactionCompletion?) {
    executeChangeTransaction(this, Handler(), {
        transaction.execute()
    }, object : MapChangeCompletion {
        override fun changed(map: MindMap?) {
            completion?.finished()
        }

    })
}

private val MindMap.changeParser: ChangeParser
    get() = ChangeParser(id, database)

private val MindMap.database: Database
    get() = Environment.current().database()

private val MindMap.undoManager: UndoManager
    get() {
        // The shared manager is pointed at this map on every access, so record() targets the right
        // map.
        val manager = Environment.current().undoManager()
        manager.setMapId(id)
        return manager
    }

fun MindMap.hasCustomNodes(): Boolean {
    return fetchNodes().find { !it.hasDefaultStyle() && !it.isDeleted } != null
}

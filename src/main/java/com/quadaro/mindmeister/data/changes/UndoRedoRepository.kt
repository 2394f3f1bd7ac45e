/*
 * Declares suspend undo, redo and session-start actions, with flows reporting whether undo or redo
 * is currently possible.
 */
package com.quadaro.mindmeister.data.changes

import kotlinx.coroutines.flow.Flow

interface UndoRedoRepository {
    /**
     * Start a new undo/redo session.
     */
    suspend fun startNewSession()
    suspend fun undo()
    suspend fun redo()
    val isUndoable: Flow<Boolean>
    val isRedoable: Flow<Boolean>
}

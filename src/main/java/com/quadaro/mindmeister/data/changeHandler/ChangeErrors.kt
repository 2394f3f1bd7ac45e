/*
 * Helpers that wrap a cause in a sync or execution error and throw it.
 */
package com.quadaro.mindmeister.data.changeHandler

fun throwSyncError(cause: Throwable): Nothing { throw ChangesSyncError(cause) }

fun throwExecutionError(cause: Throwable): Nothing { throw ChangesExecutionError(cause) }

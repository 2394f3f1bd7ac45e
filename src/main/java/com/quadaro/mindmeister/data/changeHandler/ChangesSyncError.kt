/*
 * Wraps a failure to sync changes in an IllegalStateException with a fixed message, keeping the
 * original cause.
 */
package com.quadaro.mindmeister.data.changeHandler

internal class ChangesSyncError(
    cause: Throwable,
) : IllegalStateException("Changes cannot be synced", cause)

/*
 * Wraps a failure to execute changes in an IllegalStateException with a fixed message, keeping the
 * original cause.
 */
package com.quadaro.mindmeister.data.changeHandler

internal class ChangesExecutionError(
    cause: Throwable,
) : IllegalStateException("Changes cannot be executed", cause)

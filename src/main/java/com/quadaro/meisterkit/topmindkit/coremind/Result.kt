package com.quadaro.meisterkit.topmindkit.coremind

// Either a successful value or the exception that prevented it.
sealed class Result<out T> {
    class Success<out T>(val value: T) : Result<T>()
    class Failure<out T>(val exception: Exception) : Result<T>()

    /**
     * Kept empty so that extension functions can be declared on Result.Companion.
     */
    companion object
}

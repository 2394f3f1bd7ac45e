/*
 * Base for per-entity handlers that cast a stored change to their own type and run it.
 */
package com.quadaro.mindmeister.data.changes

import com.quadaro.mindmeister.data.model.local.ChangeEntity

/**
 * Base implementation of a [ChangeUseCase] to execute changes from a [ChangeEntity].
 */
abstract class ChangeUseCase<out T : Change<*>> {
    /**
     * The cast is unchecked, so a mismatched change type is not caught here.
     */
    val ChangeEntity.change: T
        get() {
            @Suppress("UNCHECKED_CAST")
            return data as T
        }

    /**
     * Throws IllegalArgumentException for adds and deletes.
     */
    fun requireEditChange(change: Change<*>) {
        if (change !is EditChange) {
            throw IllegalArgumentException("Unsupported operation")
        }
    }

    abstract suspend operator fun invoke(changeEntity: ChangeEntity)
}

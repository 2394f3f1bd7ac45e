/*
 * Runs a change by applying its data and then persisting the result.
 */
package com.quadaro.mindmeisterkit.changes.panda

sealed class Change<T : ChangeData, R> {

    suspend fun execute(data: T) = persist(apply(data))

    abstract suspend fun apply(data: T): R

    protected abstract suspend fun persist(result: R)
}

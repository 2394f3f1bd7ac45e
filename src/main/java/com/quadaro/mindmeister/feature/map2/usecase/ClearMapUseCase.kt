/*
 * Declares a suspending operation, callable like a function, that takes a local map id and returns
 * nothing.
 */
package com.quadaro.mindmeister.feature.map2.usecase

interface ClearMapUseCase {
    suspend operator fun invoke(localMapId: Long)
}

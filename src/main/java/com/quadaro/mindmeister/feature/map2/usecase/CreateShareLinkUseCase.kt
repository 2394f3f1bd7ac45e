/*
 * Declares a single-method suspending interface that takes a local map id and yields a ShareLink
 * or null.
 */
package com.quadaro.mindmeister.feature.map2.usecase

import com.quadaro.mindmeister.api.v2.model.ShareLink

fun interface CreateShareLinkUseCase {
    suspend operator fun invoke(localMapId: Long): ShareLink?
}

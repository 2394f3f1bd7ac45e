/*
 * Shares a stored map with an email recipient, as read-only or editable.
 */
package com.quadaro.mindmeister.feature.map2.usecase.map

interface ShareMapUseCase {
    suspend operator fun invoke(localMapId: Long, email: String, isReadOnly: Boolean, message: String)
}

/*
 * Validates the email, looks up the local map's online ID, and then asks the remote API to share
 * that map.
 */
package com.quadaro.mindmeister.feature.map2.usecase.map

import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import validation.isValidEmail

class ShareMapUseCaseImpl(
    private val mindMapRepository: MindMapRepository,
    private val webservice: ApiV3Repository
): ShareMapUseCase {

    override suspend operator fun invoke(localMapId: Long, email: String, isReadOnly: Boolean, message: String) {
        // Check email validity
        if (!isValidEmail(email)) {
            throw InvalidEmailException()
        }
        val map = mindMapRepository.getById(localMapId)
        // A missing map and a null onlineID both fail here.
        val onlineId = map?.onlineID ?: throw IllegalStateException("Map not found")

        webservice.shareMap(
            mapId = onlineId,
            email = email,
            isReadOnly = isReadOnly,
            message = message
        )
    }
}

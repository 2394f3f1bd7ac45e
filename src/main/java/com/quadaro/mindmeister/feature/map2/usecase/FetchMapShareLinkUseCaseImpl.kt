/*
 * Looks up the share link for a map from the v2 web service, returning null when the map has no
 * online id, is view-only, or the link's permission is NO_ACCESS.
 */
package com.quadaro.mindmeister.feature.map2.usecase

import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.api.v2.model.ShareLink
import com.quadaro.mindmeister.data.repository.MindMapRepository

class FetchMapShareLinkUseCaseImpl(
    private val webservice: Version2Webservice,
    private val mindMapRepository: MindMapRepository,
) : CreateShareLinkUseCase {
    override suspend fun invoke(localMapId: Long): ShareLink? {
        val mindMap = mindMapRepository.fetchById(localMapId)
        val onlineMapId = mindMap.onlineID ?: return null
        if (mindMap.isViewOnly) {
            return null
        }
        // The link is fetched only after both local checks pass, so maps without an online id
        // never reach the web service.
        return webservice.getMapShareLink(onlineMapId).takeIf { it.permission != ShareLink.Permission.NO_ACCESS }
    }
}

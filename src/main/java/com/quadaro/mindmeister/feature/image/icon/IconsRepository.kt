/*
 * Loads tintable icons from the assets service whenever the user is authenticated, groups them by
 * category into sections, and publishes the result as a StateFlow. The state starts as null and
 * keeps its last value if a later load fails. After the result is published, the SVG of every icon
 * is preloaded through the image loader so it can be shown later without another fetch.
 */
package com.quadaro.mindmeister.feature.image.icon

import assets.AssetsService
import com.quadaro.mindmeister.api.v3.model.icons.TintableIcon
import com.quadaro.mindmeister.data.changes.node.image.NodeTintable
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.feature.authentication.usecase.AuthStatusProvider
import com.quadaro.mindmeister.utils.image.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class IconsRepository(
    private val assetsService: AssetsService,
    scope: CoroutineScope,
    private val imageLoader: ImageLoader,
    private val isUserLoggedInUseCase: AuthStatusProvider
) {
    private val iconsState = MutableStateFlow<Map<NodeTintable.Section, List<NodeTintable.Icon>>?>(null)
    private val icons = iconsState.asStateFlow()

    init {
        // Each true emission from the auth flow starts a new fetch, so logging in again reloads
        // the icons. False emissions are dropped and leave the current state unchanged.
        isUserLoggedInUseCase
            .authenticatedFlow()
            .filter { it } // Only trigger when user is logged in
            .onEach { getListOfIcons() } // Call getListOfIcons when logged in
            .flowOn(Dispatchers.IO) // Execute on a background thread
            .launchIn(scope) // Launch the flow in the provided scope
    }

    /**
     * Returns a StateFlow emitting the icons grouped by their section.
     */
    fun getIcons(): StateFlow<Map<NodeTintable.Section, List<NodeTintable.Icon>>?> = icons

    private suspend fun getListOfIcons() {
        try {
            val response = assetsService.getTintableIcons()
            // groupBy keeps the sections in the order their category first appears, and each icon
            // stores its category as sectionId so it can be matched back to its header.
            val nodeIcons = response
                .groupBy(
                    keySelector = { tintableIcon: TintableIcon ->
                        NodeTintable.Section(tintableIcon.category)
                    },
                    valueTransform = { tintableIcon: TintableIcon ->
                        NodeTintable.Icon(
                            id = tintableIcon.imageIdentifier,
                            url = tintableIcon.imageURL,
                            sectionId = tintableIcon.category
                        )
                    }
                )
            iconsState.value = nodeIcons
            // Preloading runs after the state is set, so observers get the list without waiting
            // for the downloads. A failure here is caught and logged below, and the list that was
            // already published stays.
            preCacheIcons(nodeIcons)
        } catch (e: Throwable) {
            Log.logException(e)
        }
    }

    private suspend fun preCacheIcons(nodeIcons: Map<NodeTintable.Section, List<NodeTintable.Icon>>) {
        withContext(Dispatchers.IO) {
            nodeIcons.values.flatten().forEach { imageLoader.preloadSvg(it.url.toString()) }
        }
    }
}

/*
 * Picks the banner for the map screen from the stored map, the connectivity status and a local
 * dismissed flag, and emits the choice as an event. The init block combines the three sources so
 * update runs again whenever any of them changes. Calling dismissBanner flips the flag, which then
 * overrides every other condition.
 */
package com.quadaro.mindmeister.view.banner

import androidx.lifecycle.viewModelScope
import com.quadaro.core.network.NetworkMonitor
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class MapViewBannerViewModel constructor(
    mapId: Long,
    mapRepository: MindMapRepository,
    networkMonitor: NetworkMonitor
) : BaseMapViewModel<MapViewBannerViewModel.BannerAction>(mapId, mapRepository) {

    /**
     * Only ever set to true here, so a dismissal lasts as long as this view model does.
     */
    private val dismissed = MutableStateFlow(false)

    init {
        // Re-evaluate the banner whenever the map, the connectivity or the dismissed flag changes
        combine(
            mapRepository.observeByLocalId(mapId).filterNotNull(),
            networkMonitor.onlineStatus,
            dismissed,
            ::update
        ).launchInScope(viewModelScope)
    }

    fun dismissBanner() {
        dismissed.value = true
    }

    /**
     * The branch order sets priority: dismissed beats view-only, which beats offline. For example,
     * a view-only map while offline yields ViewOnlyBanner.
     */
    fun update(mindMap: MindMap, isConnected: Boolean, isDismissed: Boolean) {
        val event =
            when {
                isDismissed -> BannerAction.CloseAllBanners
                mindMap.isViewOnly -> BannerAction.ViewOnlyBanner
                !isConnected -> BannerAction.ShowNoInternetBanner
                else -> BannerAction.CloseAllBanners
            }
        emitEvent { event }
    }

    sealed interface BannerAction : BaseViewModel.Event2 {
        data object CloseAllBanners : BannerAction
        data object LegacyMapDeprecationAnnouncement : BannerAction
        data object ShowNoInternetBanner : BannerAction
        data object ViewOnlyBanner : BannerAction
    }
}

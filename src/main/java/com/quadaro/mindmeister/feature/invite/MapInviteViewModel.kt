/*
 * Exposes a map's member list and a summary text built from it. On creation it logs a
 * collaboration analytics event and asks for the map's rights. The members flow feeds both
 * memberNames and the invite fragment's list. openShare emits the event that the fragment turns
 * into navigation.
 */
package com.quadaro.mindmeister.feature.invite

import app.analytics.events.CollaborationEvent
import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.model.MapMember
import com.quadaro.mindmeister.data.repository.MapMemberRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import com.quadaro.mindmeister.network.MapChangeDispatcher
import com.quadaro.mindmeister.utils.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MapInviteViewModel(
    localMapId: Long,
    mapRepository: MindMapRepository,
    mapMemberRepository: MapMemberRepository,
    private val resourceHelper: ResourceProvider
) : BaseMapViewModel<MapInviteViewModel.Event>(
    localMapId = localMapId,
    mapRepository = mapRepository
) {

    /**
     * Holds an empty list until the repository's member flow emits.
     */
    val members: StateFlow<List<MapMember>> = mapMemberRepository
        .observeMembers(localMapId)
        .stateIn(emptyList())

    /**
     * With no members the text is the no-invitations string. With three members it is the
     * invited-count string formatted with 3. Before the first mapping it holds an empty string.
     */
    val memberNames = members
        .map { list ->
            if (list.isEmpty()) {
                resourceHelper.getString(StringIds.map_invite_no_invitations)
            } else {
                resourceHelper.getFormattedString(
                    StringIds.map_invite_number_invited,
                    list.size
                )
            }
        }.stateIn("")

    init {
        CollaborationEvent().send()

        // Runs on the main dispatcher with exceptionHandler attached, so a failing rights download
        // is passed to that handler.
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            MapChangeDispatcher.dispatchDownloadMapRights(localMapId)
        }
    }

    /**
     * The event carries the map id so the fragment can open the share screen for the same map.
     */
    fun openShare() = emitEvent { Event.OpenShare(localMapId) }

    /**
     * Sealed, so MapInviteFragment.onEvent can match every subtype; a new subtype needs its own
     * branch there.
     */
    sealed interface Event : BaseViewModel.Event2 {
        data class OpenShare(val localMapId: Long) : Event
    }
}

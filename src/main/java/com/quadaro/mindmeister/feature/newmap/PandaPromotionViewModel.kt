/*
 * Drives a promotion screen for a new editor. Opening it marks the invite as seen on the server.
 * Each button logs a tracking event, then either closes the screen or emits a one-shot UI event
 * for the view to handle. Trying the editor enables the beta on the server, refreshes preferences
 * and creates a mind map before closing.
 */
package com.quadaro.mindmeister.feature.newmap

import tracking.track
import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.repository.UserPreferencesRepository
import com.quadaro.mindmeister.feature.mapinfo.CreateMapUseCase
import events.PandaLearnMoreClicked
import events.PandaPlayVideoClicked
import events.PandaPromoDismissed
import events.PandaPromoSeen
import events.PandaTryNewEditorClicked

class PandaPromotionViewModel(
    private val folderId: Long?,
    private val version2Webservice: Version2Webservice,
    private val createMapUseCase: CreateMapUseCase,
    private val userPreferencesRepository: UserPreferencesRepository,
) : BaseViewModel<PandaPromotionViewModel.UiEvent>() {

    sealed interface UiEvent : BaseViewModel.UiEvent {
        data object OnLearnMore : UiEvent
        data object OnPlayVideo : UiEvent
    }

    /**
     * Runs at construction, so the seen flag is sent once per view model instance.
     */
    init {
        markPandaPromoSeen()
    }

    private fun markPandaPromoSeen() = launchCatching {
        // If this call throws, the refresh and the seen tracking below are skipped.
        version2Webservice.setPandaInviteSeen(true)
        refreshPreferences()
        track(event = PandaPromoSeen())
    }

    private fun refreshPreferences() = launchCatching {
        userPreferencesRepository.refresh()
    }

    fun onClickDismiss() {
        track(event = PandaPromoDismissed())
        // Unlike trying the editor, dismissing makes no server call before closing.
        close()
    }

    fun onClickLearnMore() {
        track(event = PandaLearnMoreClicked())
        sendEvent { UiEvent.OnLearnMore }
    }

    fun onClickPlayVideo() {
        track(event = PandaPlayVideoClicked())
        sendEvent { UiEvent.OnPlayVideo }
    }

    /**
     * Steps run in order, so a failure enabling the beta or creating the map skips the tracking
     * and close after it.
     */
    fun onClickTryNewEditor() = launchCatching {
        version2Webservice.enablePandaBeta()
        refreshPreferences()
        // -1 stands for "no folder" when none was given
        createMapUseCase.execute(folderId = folderId ?: -1L, layout = Layout.MIND_MAP)
        track(event = PandaTryNewEditorClicked())
        close()
    }
}

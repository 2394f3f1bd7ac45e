/*
 * Shares a map with one email address and reports progress or an invalid address to the view as
 * events. share runs on the IO dispatcher with exceptionHandler, which sends failures to
 * handleError.
 */
package com.quadaro.mindmeister.feature.invite

import app.analytics.events.ShareEvent
import androidx.lifecycle.viewModelScope
import com.quadaro.meisterkit.rating.RatingManager
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.feature.map2.usecase.map.InvalidEmailException
import com.quadaro.mindmeister.feature.map2.usecase.map.ShareMapUseCase
import com.quadaro.mindmeister.feature.rating.MMRatingConfiguration
import com.quadaro.mindmeister.network.MapChangeDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapShareViewModel(
    private val localMapId: Long,
    private val shareMapUseCase: ShareMapUseCase,
    private val ratingManager: RatingManager,
) : BaseViewModel<MapShareViewModel.UiState>() {
    /**
     * Sends the share analytics event once each time this view model is created.
     */
    init {
        ShareEvent().send()
    }

    sealed interface UiState : BaseViewModel.Event2 {
        data object ShowProgress : UiState
        data object ShowInvalidEmailError : UiState
    }

    /**
     * InvalidEmailException becomes an event the view can show; every other failure goes to the
     * base handling.
     */
    override fun handleError(throwable: Throwable) {
        if (throwable is InvalidEmailException) {
            emitEvent { UiState.ShowInvalidEmailError }
            return
        }
        super.handleError(throwable)
    }

    fun share(email: String, message: String, isReadOnly: Boolean) =
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            emitEvent { UiState.ShowProgress }
            shareMapUseCase(localMapId, email, isReadOnly, message)
            // The rating trigger, the rights download and close run only if the use case returns
            // without throwing, so an invalid email stops here.
            ratingManager.registerTrigger(MMRatingConfiguration.MindMeisterTriggerAction.AddNewMember)
            MapChangeDispatcher.dispatchDownloadMapRights(localMapId)
            close()
        }
}

/*
 * The view model merges a flag for whether products are still loading with the signed-in user's
 * profile into one state stream. Each merged value also starts a check that prompts a trial or,
 * failing that, a rating. On creation it bumps the app-open counter and clears stored themes on
 * the IO dispatcher. Prompts reach the screen as Action events through emitEvent.
 */
package com.quadaro.mindmeister.feature.mapsdashboard

import androidx.lifecycle.viewModelScope
import com.quadaro.meisterkit.rating.RatingManager
import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.Settings
import com.quadaro.mindmeister.data.repository.ThemeEntityRepository
import com.quadaro.mindmeister.model.extensions.initials
import com.quadaro.mindmeister.subscription.SubscriptionPlanRepository
import experiments.GrowthBookValues
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MapsDashboardViewModel(
    private val ratingManager: RatingManager,
    private val subscriptionPlanRepository: SubscriptionPlanRepository,
    private val themeEntityRepository: ThemeEntityRepository,
    private val personRepository: PersonRepository,
    private val growthBookValues: GrowthBookValues,
    settings: Settings,
) : BaseViewModel<MapsDashboardViewModel.Action>() {

    data class State(
        val waitingOnProducts: Boolean = true,
        val user: User? = null,
    )

    data class User(
        var initials: String? = null,
        var image: String? = null,
        var imageName: String? = null,
    )

    /**
     * Starts false and changes only through setWaitingOnProducts.
     */
    private val waitingOnProducts: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * combine emits only after both sources have produced a value, so neither state updates nor
     * the trial check happen until a non-null user arrives; until then subscribers see State().
     */
    val state: StateFlow<State> = combine(
        waitingOnProducts,
        observeUser(),
    ) { waitingOnProducts, user ->
        checkTrialOrRatingShouldShown(waitingOnProducts)
        State(
            waitingOnProducts = waitingOnProducts,
            user = user
        )
    }.stateIn(State())

    /**
     * Set after a trial event is emitted, and keeps the rating prompt from showing afterwards.
     */
    private var trialShown = false
    private var trialChecking = false

    init {
        settings.incrementAppOpenedCounter()

        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            clearThemes()
        }
    }

    private fun showRatingIfNeeded() {
        if (ratingManager.shouldShowPrompt() && !trialShown) {
            emitEvent { Action.ShowRating }
        }
    }

    private fun checkTrialOrRatingShouldShown(waitingOnProducts: Boolean): Job =
        viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
            // trialChecking is set only after the waiting test passes, so the first emission with
            // waiting false runs the check and every later emission returns at once, even when no
            // trial was found.
            if (waitingOnProducts || trialChecking) return@launch

            trialChecking = true

            showTrialIfNeeded()

            if (!trialShown) {
                showRatingIfNeeded()
            }
        }

    fun isGrowthTrialEnabled(): Boolean = growthBookValues.isFreeToPaidEnabled

    /**
     * An update the user must take is asked for again in a dialog when its flow is cancelled.
     */
    fun shouldShowDownloadedDialog(): Boolean = growthBookValues.isImmediateUpdateRequired

    private suspend fun clearThemes() {
        themeEntityRepository.clearThemes()
    }

    private suspend fun showTrialIfNeeded() {
        // With no trial subscription nothing is emitted and trialShown stays false, so the rating
        // prompt may follow.
        val trialSubscription = subscriptionPlanRepository.getTrialSubscription() ?: return

        emitEvent { Action.ShowTrial(trialSubscription) }
        trialShown = true
    }

    fun setWaitingOnProducts(value: Boolean) {
        waitingOnProducts.value = value
    }

    /**
     * Null persons are dropped; for example, onlineID 42 gives the image name
     * "avatar_thumb_42.png".
     */
    private fun observeUser(): Flow<User> = personRepository.observeUsers().filterNotNull().map { person ->
        User(
            initials = person.initials,
            image = person.avatarOriginal,
            imageName = "avatar_thumb_${person.onlineID}.png"
        )
    }

    sealed interface Action : BaseViewModel.Event2 {
        data object ShowRating : Action

        data class ShowTrial(val subscription: Subscription) : Action
    }
}

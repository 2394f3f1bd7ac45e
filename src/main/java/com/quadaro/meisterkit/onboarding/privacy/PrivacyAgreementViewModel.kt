/*
 * Mirrors the repository's consent status into observable booleans for data binding, and sends
 * toggles back to the repository with a tracking event. The displayed state changes only when the
 * repository emits a new status through the observer, not directly on toggle. The forever-observer
 * registered at construction is removed in onCleared.
 */
package com.quadaro.meisterkit.onboarding.privacy

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.quadaro.meisterkit.onboarding.OnboardingRepository
import tracking.AnalyticsToggleEvent
import tracking.PrivacyToggleEvent

class PrivacyAgreementViewModel(private val onBoardingRepository: OnboardingRepository) : ViewModel() {

    val state = AgreementState()

    /**
     * A null status shows everything as declined. The terms flag always mirrors the privacy flag.
     */
    private val statusObserver = Observer<OnboardingRepository.ConsentStatus?> { status ->
        val accepted = status?.privacyAccepted ?: false
        val analyticsAccepted = status?.analyticsAccepted ?: false

        state.privacyAccepted.set(accepted)
        state.analyticsAccepted.set(analyticsAccepted)
        state.termsAccepted.set(accepted)
    }

    init {
        // observeForever has no lifecycle owner, so without the removal in onCleared the
        // repository would keep this view model reachable.
        onBoardingRepository.status.observeForever(statusObserver)
    }

    override fun onCleared() {
        onBoardingRepository.status.removeObserver(statusObserver)
    }

    class AgreementState {
        val privacyAccepted = ObservableBoolean(false)
        val analyticsAccepted = ObservableBoolean(false)

        val termsAccepted = ObservableBoolean(false)
    }

    /**
     * Flip the privacy acceptance setting on the repository and track the change.
     */
    fun togglePrivacy() {
        // Writes the inverse of the currently displayed value. Two quick taps before the
        // repository emits would write the same value twice.
        onBoardingRepository.setPrivacyAccepted(!state.privacyAccepted.get())
        PrivacyToggleEvent().track()
    }

    /**
     * Flip the analytics acceptance setting on the repository and track the change.
     */
    fun toggleAnalytics() {
        onBoardingRepository.setAnalyticsAccepted(!state.analyticsAccepted.get())
        AnalyticsToggleEvent().track()
    }
}

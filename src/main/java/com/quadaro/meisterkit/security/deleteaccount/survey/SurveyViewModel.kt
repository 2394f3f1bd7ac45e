/*
 * Exposes the survey screen state as a StateFlow and receives each user action; every action has a
 * default empty body, so an implementation overrides only the ones it handles.
 */
package com.quadaro.meisterkit.security.deleteaccount.survey

import kotlinx.coroutines.flow.StateFlow

/**
 * These methods manage user inputs
 */
interface SurveyViewModel {
    val state: StateFlow<SurveyUIState>

    fun onBack() {
        // no-op
    }

    fun onDeleteAccount() {
        // no-op
    }

    fun onContinueSubscription() {
        // no-op
    }

    fun onSubOptionSelected(subOptionId: String) {
    }

    fun onOptionSelected(optionId: String) {
        // no-op
    }

    fun onMessageChanged(message: String) {
        // no-op
    }
}

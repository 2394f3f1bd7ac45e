package com.quadaro.meisterkit.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Shared store of one sign-up: the login screen records how the user signs up and which fields
 * the login service rejected; the onboarding screens complete name and e-mail and collect the
 * privacy and analytics consents that the sign-up then sends.
 */
object OnboardingRepository {

    /**
     * The consents given on the privacy agreement screen.
     */
    data class ConsentStatus(
        val privacyAccepted: Boolean = false,
        val analyticsAccepted: Boolean = false,
    )

    @JvmStatic
    val instance: OnboardingRepository
        get() = this

    private val mutableState = MutableLiveData<OnboardingState?>(null)
    val state: LiveData<OnboardingState?> = mutableState

    private val mutableStatus = MutableLiveData(ConsentStatus())
    val status: LiveData<ConsentStatus> = mutableStatus

    var hasTermsOfServiceError: Boolean = false
    var hasNameErrors: Boolean = false
        set(value) {
            field = value
            updateState { it.copy(isNameRequired = value) }
        }
    var hasEmailError: Boolean = false
        set(value) {
            field = value
            updateState { it.copy(isEmailRequired = value) }
        }

    private fun updateState(change: (OnboardingState) -> OnboardingState) {
        mutableState.value = change(mutableState.value ?: OnboardingState())
    }

    /**
     * Begins a sign-up afresh: no completed name or e-mail, no rejected fields, nothing consented.
     */
    fun setRegistrationContext(registrationContext: RegistrationContext) {
        hasTermsOfServiceError = false
        hasNameErrors = false
        hasEmailError = false
        mutableState.value = OnboardingState(registrationContext = registrationContext)
        mutableStatus.value = ConsentStatus()
    }

    fun updateEmail(email: String?) = updateState { it.copy(email = email) }

    fun updateFullName(fullName: String?) = updateState { it.copy(fullName = fullName) }

    fun getFullName(): String? = mutableState.value?.fullName

    fun getEmail(): String? = mutableState.value?.email

    fun setPrivacyAccepted(accepted: Boolean) {
        mutableStatus.value = (mutableStatus.value ?: ConsentStatus()).copy(privacyAccepted = accepted)
    }

    fun setAnalyticsAccepted(accepted: Boolean) {
        mutableStatus.value = (mutableStatus.value ?: ConsentStatus()).copy(analyticsAccepted = accepted)
    }

    /**
     * Onboarding is needed when the login service rejected the terms, the name or the e-mail.
     */
    fun isOnboardingRequired(): Boolean = hasTermsOfServiceError || hasNameErrors || hasEmailError

    /**
     * The user accepted the terms and the privacy policy.
     */
    fun isOptIn(): Boolean = mutableStatus.value?.privacyAccepted ?: false

    fun isNewsletterEnabled(): Boolean = mutableStatus.value?.analyticsAccepted ?: false
}

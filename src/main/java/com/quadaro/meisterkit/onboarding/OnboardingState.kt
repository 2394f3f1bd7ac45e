package com.quadaro.meisterkit.onboarding

/**
 * What the onboarding asks for and has collected: whether name and e-mail must be completed,
 * the values entered, and how the user signs up.
 */
data class OnboardingState(
    val isNameRequired: Boolean = false,
    val isEmailRequired: Boolean = false,
    val fullName: String? = null,
    val email: String? = null,
    val registrationContext: RegistrationContext = RegistrationContext.EMAIL,
)

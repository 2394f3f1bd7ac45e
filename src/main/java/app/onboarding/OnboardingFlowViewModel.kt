package app.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadaro.meisterkit.onboarding.OnboardingRepository
import com.quadaro.meisterkit.onboarding.OnboardingScreen

/**
 * Steps through the onboarding of one sign-up: the data completion screen when the login service
 * rejected the name or the e-mail, then the privacy agreement. [finished] tells the activity to
 * close, true once the privacy agreement was accepted.
 */
class OnboardingFlowViewModel(private val onboardingRepository: OnboardingRepository) : ViewModel() {

    private val mutableScreen = MutableLiveData(firstScreen())
    val screen: LiveData<OnboardingScreen> = mutableScreen

    private val mutableFinished = MutableLiveData<Boolean>()
    val finished: LiveData<Boolean> = mutableFinished

    private fun firstScreen(): OnboardingScreen {
        val state = onboardingRepository.state.value
        return if (state?.isNameRequired == true || state?.isEmailRequired == true) {
            OnboardingScreen.DATA_COMPLETION
        } else {
            OnboardingScreen.PRIVACY_AGREEMENT
        }
    }

    /**
     * Goes on from the current screen: from the data completion to the privacy agreement, from
     * the privacy agreement to the end of the onboarding.
     */
    fun startOnboarding() {
        when (mutableScreen.value) {
            OnboardingScreen.DATA_COMPLETION -> mutableScreen.value = OnboardingScreen.PRIVACY_AGREEMENT
            else -> mutableFinished.value = onboardingRepository.isOptIn()
        }
    }

    /**
     * The close button of the onboarding ends it without success.
     */
    fun onCloseClick() {
        mutableFinished.value = false
    }

    /**
     * Back from the privacy agreement returns to the data completion when that screen was shown;
     * otherwise the onboarding ends without success.
     */
    fun onBack() {
        if (mutableScreen.value == OnboardingScreen.PRIVACY_AGREEMENT && firstScreen() == OnboardingScreen.DATA_COMPLETION) {
            mutableScreen.value = OnboardingScreen.DATA_COMPLETION
        } else {
            mutableFinished.value = false
        }
    }
}

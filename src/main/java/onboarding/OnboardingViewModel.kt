/*
 * Holds the onboarding form's required and error flags, passes edits on to the repository and
 * checks the repository's current state on submit. The required flags are read once at
 * construction and default to false when the state has no value.
 */
package onboarding

import android.util.Patterns
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadaro.meisterkit.onboarding.OnboardingRepository

class OnboardingViewModel(private val onBoardingRepository: OnboardingRepository) : ViewModel() {

    val nameRequired = ObservableBoolean(onBoardingRepository.state.value?.isNameRequired ?: false)
    val emailRequired = ObservableBoolean(onBoardingRepository.state.value?.isEmailRequired ?: false)
    val nameError = MutableLiveData(false)
    val emailError = MutableLiveData(false)

    fun updateEmail(email: String?) = onBoardingRepository.updateEmail(email)

    fun updateFullName(fullName: String?) = onBoardingRepository.updateFullName(fullName)

    /**
     * Example: name required with an empty fullName posts nameError true and returns false. A
     * field that is not required is treated as valid, and its error flag is not posted, so it
     * keeps its previous value.
     */
    fun validateForm(): Boolean {
        val isNameValid = if (nameRequired.get()) {
            val name = onBoardingRepository.state.value?.fullName
            val valid = !name.isNullOrEmpty()
            nameError.postValue(!valid)
            valid
        } else true
        val isEmailValid = if (emailRequired.get()) {
            val email = onBoardingRepository.state.value?.email
            // A valid email must be non-empty and match Android's EMAIL_ADDRESS pattern.
            val valid = !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
            emailError.postValue(!valid)
            valid
        } else {
            true
        }
        return isNameValid && isEmailValid
    }
}

/*
 * Holds the settings dialog's state and feeds it from two sources: a coroutine flow of the current
 * person and a LiveData of the user profile. Each emission is stored in its own field, and then
 * the one shared SettingsState is rewritten from both fields, so the state always reflects the
 * latest of each. Sign-out and log upload run as coroutines.
 */
package com.quadaro.mindmeister.feature.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeister.app.LogOutUseCase
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.model.Person
import com.quadaro.mindmeister.data.model.UserProfileEntity
import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.mutateIfPresent
import com.quadaro.meisterkit.logging.upload.UploadLogsUseCase
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class SettingsDialogViewModel(
    userProfileRepository: UserProfileRepository,
    personRepository: PersonRepository,
    private val logOutUseCase: LogOutUseCase,
    private val uploadLogsUseCase: UploadLogsUseCase,
) : BaseViewModel<BaseViewModel.Event2>() {
    /**
     * Latest person from the flow. While it is null, applyProfile writes the "--" placeholders
     * into the state.
     */
    var person: Person? = null
    var userProfile: UserProfileEntity? = null

    private val mutableUiState: MediatorLiveData<SettingsState> = MediatorLiveData()

    val uiState: LiveData<SettingsState>
        get() = mutableUiState

    init {
        // The state is seeded before either source is attached, so the first updates have a state
        // to work on.
        mutableUiState.value = SettingsState()

        personRepository.observeUsers()
            .onEach {
                person = it
                refreshState()
            }.launchInScope(viewModelScope)
        // MediatorLiveData only collects this source while uiState has an active observer. The
        // person flow, by contrast, runs for the ViewModel's whole lifetime in viewModelScope.
        mutableUiState.addSource(userProfileRepository.getUserProfileLiveData()) {
            onUserProfileChanged(it)
        }
    }

    private fun onUserProfileChanged(userProfileEntity: UserProfileEntity?) {
        userProfile = userProfileEntity
        updateState()
    }

    private fun refreshState() {
        updateState()
    }

    private fun updateState() {
        // The existing SettingsState object is changed in place rather than replaced. Both sources
        // end up here.
        mutableUiState.mutateIfPresent {
            applyState(it)
        }
    }

    private fun applyState(state: SettingsState) {
        state.applyProfile(
            person = person,
            userProfile = userProfile
        )
    }

    fun onSignOut() {
        launchCatching {
            logOutUseCase.logOut(false)
        }
    }

    /**
     * Function to upload logs
     */
    fun sendLogs() {
        // This runs directly in viewModelScope, so the upload is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            uploadLogsUseCase()
        }
    }

    /**
     * A mutable holder whose defaults match the placeholders that applyProfile writes when person
     * is null.
     */
    class SettingsState {
        var userId: Long? = null
        var initials: String = "--"
        var avatar: String? = null
        var fullName: String = "--"
        var email: String = "--"
        var accountId: Int? = null
    }
}

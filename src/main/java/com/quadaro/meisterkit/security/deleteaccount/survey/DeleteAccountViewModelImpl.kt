/*
 * Runs the account-deletion survey screen through one SurveyUIState flow that the UI observes and
 * each user action replaces with a copy. On construction it loads the survey options and logs an
 * AccountDelete event. The user picks an option, optionally a sub-option and a message, and
 * onDeleteAccount sends that selection to DeleteAccountManager. Network work runs on the IO
 * dispatcher with a shared handler that turns uncaught failures into the generic error text, and
 * leaving the screen is signalled through shouldExitScreen.
 */
package com.quadaro.meisterkit.security.deleteaccount.survey

import tracking.TaskScheduler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadaro.core.MeisterProduct
import com.quadaro.meisterkit.security.deleteaccount.network.DeleteAccountManager
import com.quadaro.meisterkit.tracking.AccountDelete
import com.quadaro.meisterkit.tracking.AccountDeleteFailure
import com.quadaro.meisterkit.tracking.AccountDeleteSuccess
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.support.ResourceProvider
import app.theme.AppStrings

class DeleteAccountViewModelImpl(
    private val deleteAccountManager: DeleteAccountManager,
    private val resourceHelper: ResourceProvider,
    product: MeisterProduct,
) : ViewModel(),
    SurveyViewModel {
    /**
     * Starts with only the product name set; the items come later from fetchSurveyItems.
     */
    override val state = MutableStateFlow(SurveyUIState(productName = product.name))
    private val exceptionHandler = ExceptionHandler(this)

    init {
        fetchSurveyItems()
        TaskScheduler.schedule(AccountDelete())
    }

    override fun onBack() {
        // Drops any pending error while requesting exit, unlike onContinueSubscription, which
        // leaves errorMessage as it is.
        state.update { it.copy(errorMessage = null, shouldExitScreen = true) }
    }

    override fun onDeleteAccount() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Works on a snapshot, so edits made after this point are not part of the request.
            val currentState = state.value
            // An invalid selection returns silently without changing the loading or error fields.
            if (!currentState.isValid()) return@launch
            state.update { it.copy(isLoading = true) }

            val result =
                deleteAccountManager.deleteAccount(
                    optionId = currentState.selectedOptionId!!,
                    subOptionId = currentState.selectedSubOptionId,
                    message = currentState.message,
                )

            if (result.isSuccess) {
                state.update { it.copy(isAccountDeleted = true) }
                TaskScheduler.schedule(AccountDeleteSuccess())
            } else {
                state.update {
                    it.copy(
                        errorMessage = result.exceptionOrNull()?.message
                            ?: resourceHelper.getString(AppStrings.genericError),
                    )
                }
                TaskScheduler.schedule(AccountDeleteFailure())
            }
        }
    }

    override fun onContinueSubscription() {
        state.update { it.copy(shouldExitScreen = true) }
    }

    override fun onSubOptionSelected(subOptionId: String) {
        state.update { oldState ->
            if (oldState.selectedSubOptionId == subOptionId) {
                oldState
            } else {
                oldState.copy(selectedSubOptionId = subOptionId, message = null)
            }
        }
    }

    override fun onOptionSelected(optionId: String) {
        // Tapping the selected option again deselects it: with "a" selected, onOptionSelected("a")
        // gives null. In both cases the sub-option and message reset, because they were chosen
        // under the previous option.
        val selectedId = if (state.value.selectedOptionId == optionId) null else optionId
        state.update {
            it.copy(
                selectedOptionId = selectedId,
                selectedSubOptionId = null,
                message = null,
            )
        }
    }

    override fun onMessageChanged(message: String) {
        state.update { it.copy(message = message) }
    }

    fun fetchSurveyItems() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            state.update { it.copy(isLoading = true) }

            // A failed Result becomes null here, so its cause is discarded and only the generic
            // error is shown.
            val options = deleteAccountManager.getSurveyOptions().getOrNull()

            if (options == null) {
                state.update { it.copy(errorMessage = resourceHelper.getString(AppStrings.genericError)) }
                return@launch
            }

            state.update { it.copy(isLoading = false, items = options) }
        }
    }

    // Shows a generic error for any uncaught failure in this screen's coroutines.
    private class ExceptionHandler(
        private val impl: DeleteAccountViewModelImpl,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            // Only errorMessage is written; isLoading and the other fields keep the values set
            // before the failure.
            impl.state.update { it.copy(errorMessage = impl.resourceHelper.getString(AppStrings.genericError)) }
        }
    }
}

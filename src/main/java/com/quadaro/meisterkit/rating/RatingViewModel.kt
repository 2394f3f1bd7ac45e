package com.quadaro.meisterkit.rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadaro.meisterkit.tracking.Event
import tracking.TaskScheduler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RatingViewModel(
    val appName: String,
    private val ratingManager: RatingManager
) : ViewModel() {

    /**
     * Runs before the mutableState initializer below, so isRatingBlockable is read only after
     * markCompleted has been called.
     */
    init {
        ratingManager.markCompleted()
    }

    private val mutableState: MutableStateFlow<ViewState> = MutableStateFlow(
        value = ViewState(
            canBlockRating = ratingManager.isRatingBlockable()
        )
    )

    /**
     * A [StateFlow] which the UI should subscribe to in order to get updates to the display state.
     */
    val state: StateFlow<ViewState> = mutableState.asStateFlow()

    /**
     * No replay or buffer: an effect emitted while nothing collects is dropped, and emit suspends
     * until current collectors take it.
     */
    private val mutableEvents = MutableSharedFlow<ViewEffect>()

    /**
     * A [SharedFlow] which the UI should subscribe to in order to get information about UI side effects.
     */
    val events: SharedFlow<ViewEffect> = mutableEvents.asSharedFlow()

    fun selectRating(rating: RatingType) {
        viewModelScope.launch {
            mutableState.update { state ->
                state.copy(
                    selectedRating = rating
                )
            }
        }
    }

    /**
     * Words are runs of word characters in the trimmed feedback. For example, "it's slow" counts
     * three, so it is acknowledged without sending.
     */
    private suspend fun sendFeedback(selectedRating: RatingType) {
        val wordCount = mutableState.value.userFeedback.trim().let {
            wordRegex.findAll(it).count()
        }

        // Feedback with fewer than five words is acknowledged without being sent.
        if (wordCount < 5) {
            mutableEvents.emit(ViewEffect.FeedbackSuccess)
            return
        }

        // Loading is shown only when feedback is actually sent, never for the short-feedback path.
        mutableState.update { state -> state.copy(isLoading = true) }

        val userFeedback = mutableState.value.userFeedback.trim()
        val result = ratingManager.sendFeedback(userFeedback)

        // On failure, remindLater and tracking are skipped, so the user can submit again.
        val effect = if (result.isSuccess) {
            ratingManager.remindLater()
            trackRating(selectedRating)
            ViewEffect.FeedbackSuccess
        } else {
            ViewEffect.FeedbackError
        }

        // Loading is cleared before the effect is emitted, so the UI reacting to it no longer sees
        // isLoading.
        mutableState.update { state -> state.copy(isLoading = false) }

        mutableEvents.emit(effect)
    }

    fun skipRating() {
        viewModelScope.launch {
            ratingManager.requestPrompt()
            mutableEvents.emit(ViewEffect.Close)
        }
    }

    /**
     * Must only be called with a rating selected, as isSubmittable checks; otherwise the launched
     * coroutine fails with IllegalStateException.
     */
    fun submitRating() {
        viewModelScope.launch {
            val currentSelectedRating = state.value.selectedRating
                ?: throw IllegalStateException("Rating must be selected")

            // The keyboard is hidden first on both the Play Store and feedback paths.
            mutableEvents.emit(ViewEffect.HideKeyboard)

            // Good ratings open the store and are tracked at once; bad ratings are tracked only
            // after feedback is sent successfully.
            if (state.value.isGoodRating()) {
                mutableEvents.emit(ViewEffect.OpenPlayStore)
                trackRating(currentSelectedRating)
            } else {
                sendFeedback(currentSelectedRating)
            }
        }
    }

    /**
     * Exhaustive over RatingType, so a new value must get its own event here.
     */
    private fun trackRating(rating: RatingType) {
        when (rating) {
            RatingType.Bad -> TaskScheduler.schedule(Event.AppRating1Accepted())
            RatingType.PartiallyBad -> TaskScheduler.schedule(Event.AppRating2Accepted())
            RatingType.Neutral -> TaskScheduler.schedule(Event.AppRating3Accepted())
            RatingType.PartiallyGood -> TaskScheduler.schedule(Event.AppRating4Accepted())
            RatingType.Good -> TaskScheduler.schedule(Event.AppRating5Accepted())
        }
    }

    fun updateUserFeedback(feedback: String) {
        viewModelScope.launch {
            mutableState.update { state ->
                state.copy(
                    userFeedback = feedback
                )
            }
        }
    }

    /**
     * Holds the state of the current rating view, used as input to the UI rendering layer.
     */
    data class ViewState(
        val canBlockRating: Boolean,
        val selectedRating: RatingType? = null,
        val userFeedback: String = "",
        val isLoading: Boolean = false
    ) {
        /**
         * A bad rating needs non-blank feedback, a good one needs nothing, and no selection is
         * never submittable.
         */
        fun isSubmittable(): Boolean {
            return (selectedRating?.isRatingBad() == true && userFeedback.isNotBlank()) || selectedRating?.isRatingBad() == false
        }

        /**
         * Both checks are false while no rating is selected.
         */
        fun isGoodRating(): Boolean = selectedRating?.isRatingBad() == false
        fun isBadRating(): Boolean = selectedRating?.isRatingBad() == true
    }

    /**
     * Sealed interface representing the different side effects that the UI layer can react to.
     */
    sealed interface ViewEffect {
        /** One-off event that should trigger the keyboard to be closed. */
        data object HideKeyboard : ViewEffect

        /** One-off event that should trigger Google Play to be opened, usually as part of rating submission. */
        data object OpenPlayStore : ViewEffect

        /** One-off event that triggers the rating UI to be closed. */
        data object Close : ViewEffect

        /** One-off event that is emitted when the feedback is successfully sent or too short to be sent. */
        data object FeedbackSuccess : ViewEffect

        /** One-off event that is emitted if any error occurred while sending the feedback. */
        data object FeedbackError : ViewEffect
    }

    /**
     * Enum representing the rating values the user can choose between.
     */
    enum class RatingType {
        /**
         * Bad, PartiallyBad and Neutral count as bad and go to feedback; only PartiallyGood and
         * Good go to the store.
         */
        Bad,
        PartiallyBad,
        Neutral,
        PartiallyGood,
        Good;

        /** Returns true if the rating is considered 'bad'. */
        internal fun isRatingBad(): Boolean = listOf(Bad, PartiallyBad, Neutral).any { it == this }
    }

    companion object {
        /**
         * Compiled once on first use and shared by all instances.
         */
        private val wordRegex: Regex by lazy { Regex("\\w+") }
    }
}

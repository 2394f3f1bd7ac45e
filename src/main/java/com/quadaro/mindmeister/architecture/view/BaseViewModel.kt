/*
 * Base view model that turns coroutine failures and lifecycle steps into one-shot events for the
 * view. Coroutines started through its helpers carry a shared ErrorHandler, which passes uncaught
 * exceptions to handleError. handleError logs the exception, maps it to an error or warning event
 * and emits it on events. close runs the subclass's execute hook and then emits Idle.
 */
package com.quadaro.mindmeister.architecture.view

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.utils.isNetworkException
import com.quadaro.mindmeister.utils.FileLimitExceededException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

abstract class BaseViewModel<E : BaseViewModel.Event2> : ViewModel() {

    /**
     * With default settings there is no replay or buffer, so emit waits for current subscribers
     * and an event sent while nobody collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<E>()
    val events: SharedFlow<E> = mutableEvents.asSharedFlow()
    protected val exceptionHandler: ErrorHandler = ErrorHandler(this)

    @Suppress("UNCHECKED_CAST")
    open fun handleError(throwable: Throwable) {
        Log.logException(throwable)
        // A network failure gives a non-fatal error, FileLimitExceededException gives a warning
        // carrying the exception, and anything else gives a fatal error.
        val event = when {
            throwable.isNetworkException() -> Event2.ErrorEvent(StringIds.networkError, false)
            throwable is FileLimitExceededException -> Event2.WarningEvent(throwable)
            else -> Event2.ErrorEvent(StringIds.unexpectedError, true)
        }
        emitEvent { event as E }
    }

    /**
     * The handler joins the scope's context, so a failing collection reaches handleError.
     */
    protected fun <T> Flow<T>.launchInScope(coroutineScope: CoroutineScope): Job =
        launchIn(coroutineScope + exceptionHandler)

    protected open suspend fun execute() {}

    /**
     * Launches [block] in viewModelScope; its failures go to handleError.
     */
    protected fun launchCatching(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(context + exceptionHandler, block = block)

    /**
     * Collection starts eagerly and runs until viewModelScope is cancelled, and upstream failures
     * go to handleError.
     */
    protected fun <T> Flow<T>.stateIn(initialValue: T): StateFlow<T> =
        stateIn(scope = viewModelScope + exceptionHandler, started = SharingStarted.Eagerly, initialValue = initialValue)

    // Runs execute() and always emits Idle afterwards, even when it fails.
    @Suppress("UNCHECKED_CAST")
    fun close() {
        viewModelScope.launch(context = EmptyCoroutineContext + exceptionHandler) {
            try {
                execute()
            } finally {
                emitEvent { Event2.Idle as E }
            }
        }
    }

    /**
     * provider runs at once, and only the suspending emit goes into a coroutine, so non-suspending
     * callers such as the handler can send events.
     */
    protected fun emitEvent(provider: () -> E) {
        val event = provider()
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }

    /**
     * Placed in a coroutine context, it receives that coroutine's uncaught exceptions and passes
     * them to the model's handleError.
     */
    protected class ErrorHandler(
        private val model: BaseViewModel<*>
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.handleError(exception)
        }
    }

    interface Event2 {
        object Idle: Event2
        data class ErrorEvent(@StringRes val message: Int, val isFatal: Boolean): Event2
        data class WarningEvent(val throwable: Throwable): Event2
    }
}

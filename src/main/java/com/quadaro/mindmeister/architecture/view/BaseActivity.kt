package com.quadaro.mindmeister.architecture.view

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.BaseViewModel.Event2
import com.quadaro.mindmeister.utils.FileLimitExceededException
import com.quadaro.mindmeister.utils.navigation.DialogHelper
import com.quadaro.mindmeister.utils.navigation.NavigationHelper
import com.quadaro.mindmeister.utils.view.KeyboardState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Defines the base activity, reponsible to provide connections between the [View](androidx.lifecycle.LifecycleOwner)
 * and the [ViewModel].
 *
 * This class is also responsible to provide the databinding, collect the [BaseViewModel.Event2]s to handle it accordingly to the state and
 * to provide a custom [CoroutineExceptionHandler] to handle viewmodel errors.
 */
abstract class BaseActivity<V : ViewDataBinding, VM : BaseViewModel<E>, E : Event2>(
    @LayoutRes val layoutId: Int
) : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws.
     */
    lateinit var binding: V

    private companion object {
        private fun createNavigationScope(activity: BaseActivity<*, *, *>) = parametersOf(activity)
        private fun createDialogScope(activity: BaseActivity<*, *, *>) = parametersOf(activity)

        /**
         * Registers an insets listener on the decor view. Sharing starts eagerly in
         * lifecycleScope, so the listener stays set from first access until that scope is
         * cancelled; the initial state is keyboard closed with height 0.
         */
        private fun createKeyboardStateFlow(activity: BaseActivity<*, *, *>) = callbackFlow {
            val decorView = activity.window.decorView
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
                trySendBlocking(KeyboardState.fromInsets(insets, activity.keyboardState.value))
                // Hands the insets on to the default handling so the view hierarchy still receives
                // them.
                ViewCompat.onApplyWindowInsets(decorView, insets)
            }
            // Runs when collection stops, removing the listener so the decor view no longer calls
            // into this flow.
            awaitClose {
                ViewCompat.setOnApplyWindowInsetsListener(decorView, null)
            }
        }.stateIn(activity.lifecycleScope, SharingStarted.Eagerly, KeyboardState(false, 0.0f))
    }

    /**
     * Resolved lazily on first access, with this activity as the injection parameter.
     */
    val navigationHelper: NavigationHelper by inject { createNavigationScope(this@BaseActivity) }
    val dialogHelper: DialogHelper by inject { createDialogScope(this@BaseActivity) }

    /**
     * Get the viewModel [androidx.lifecycle.ViewModel] instance.
     */
    abstract val viewModel: VM

    /**
     * Creates the view, injecting the viewModel and handles every [Event2].
     *
     * The databinding uses [layoutId]
     *
     * Also calls the [handleEvent] callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Variable 21 receives the view model, and setting the lifecycle owner lets
        // LiveData-backed bindings update.
        binding = DataBindingUtil.setContentView<V>(this, layoutId).apply {
            // 21 is the binding variable id of the view model
            setVariable(21, viewModel)
            lifecycleOwner = this@BaseActivity
        }

        // Collected only while the activity is at least STARTED. Idle finishes the activity. A
        // FileLimitExceededException warning shows a blocking dialog with "200" as its format
        // argument. Every other event goes to handleEvent.
        viewModel.events
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                when (event) {
                    is Event2.Idle -> finish()
                    is Event2.ErrorEvent -> dialogHelper.showErrorDialog(event)
                    is Event2.WarningEvent -> when (event.throwable) {
                        is FileLimitExceededException -> dialogHelper.showBlockingMessageDialog(
                            getString(StringIds.fileLimitExceededMessage, "200")
                        )
                        else -> handleEvent(event)
                    }
                    else -> handleEvent(event)
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * A custom [CoroutineExceptionHandler] intended to act as a [CoroutineContext]
     * invoking the [ViewModel]s [handleError][BaseViewModel.handleError]
     */
    class CoroutineErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val activity: BaseActivity<*,*,*>,
    ) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            // The view model is read only when an exception arrives, so building this handler
            // during construction does not touch the abstract viewModel.
            activity.viewModel.handleError(exception)
        }
    }

    /**
     * A [kotlinx.coroutines.CoroutineExceptionHandler] that passes errors to the [ViewModel]s [handle(throwable: Throwable)][BaseViewModel.handleError]
     */
    val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler, this)

    /**
     * Creates a [Job] launched on the Lifecycle scope that handles unrecoverable errors
     */
    fun <T> Flow<T>.collectInLifecycle(): Job = let { flow ->
        val freeFloatingScope = CoroutineScope(lifecycleScope.coroutineContext + exceptionHandler)
        // The new scope reuses lifecycleScope's Job, so the collection is cancelled when the
        // activity is destroyed. Failures go to exceptionHandler.
        flow.launchIn(freeFloatingScope)
    }

    /**
     * This method will be invoked every time the [BaseViewModel.events] has a new value
     * that is not handled by this class.
     *
     * @param [event]: It can be any [Event2] but by default there's a small set of them defined on [BaseViewModel.Event2]
     */
    abstract fun handleEvent(event: E)

    /**
     * [StateFlow] that emits new states every time
     * the state of the keyboard changes (opens, closes, resize).
     */
    val keyboardState: StateFlow<KeyboardState> by lazy { createKeyboardStateFlow(this) }

    /**
     * Refresh ViewModel
     */
    open fun refreshViewModel() {
        // Refreshing here only closes the view model.
        viewModel.close()
    }
}

package com.quadaro.mindmeister.architecture.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.quadaro.mindmeister.architecture.view.BaseViewModel.Event2
import com.quadaro.mindmeister.utils.navigation.DialogHelper
import com.quadaro.mindmeister.utils.navigation.NavigationHelper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Defines the base fragment, reponsible to provide connections between the [View]([LifecycleOwner])
 * and the [ViewModel].
 *
 * This class is also responsible to provide the databinding and to collect the [BaseViewModel.events].
 */
abstract class BaseFragment<V : ViewDataBinding, VM : BaseViewModel<E>, E : Event2>(
    @LayoutRes val layoutId: Int
) : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var binding: V

    private companion object {
        /**
         * Both helpers receive the host activity, not the fragment. requireActivity throws if the
         * fragment is not attached, so first access must happen while attached.
         */
        fun createDialogScope(fragment: BaseFragment<*, *, *>) = parametersOf(fragment.requireActivity())
        private fun createNavigationScope(fragment: BaseFragment<*, *, *>) = parametersOf(fragment.requireActivity())
    }

    val navigationHelper: NavigationHelper by inject { createNavigationScope(this@BaseFragment) }
    val dialogHelper: DialogHelper by inject { createDialogScope(this@BaseFragment) }

    /**
     * Get the viewModel [androidx.lifecycle.ViewModel] instance.
     */
    abstract val viewModel: VM

    /**
     * This convenience method creates and adds an observer into the [LiveData] in the same scope as the calling [Fragment]
     */
    fun <T> LiveData<T>.observe(onChanged: (t: T) -> Unit) {
        // The owner is the fragment, so observation follows the fragment's lifecycle, not its
        // view's.
        observe(this@BaseFragment, Observer(onChanged))
    }

    /**
     * Creates and returns the view, injecting the viewModel.
     *
     * The databinding uses [layoutId]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself. The
        // container only supplies layout params.
        binding = DataBindingUtil.inflate<V>(inflater, layoutId, container, false).apply {
            lifecycleOwner = this@BaseFragment
            // 21 is the binding variable id of the view model
            setVariable(21, viewModel)
        }
        return binding.root
    }

    /**
     * Handles every [Event2].
     *
     * Also calls the [handleEvent] callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collected while the fragment is at least STARTED. Unlike the activity, Idle is ignored
        // here and nothing is special-cased for file limits.
        viewModel.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event ->
                when (event) {
                    is Event2.Idle -> Unit
                    is Event2.ErrorEvent -> dialogHelper.showErrorDialog(event)
                    else -> handleEvent(event)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * This method will be invoked every time the [BaseViewModel.events] has a new value
     * that is not handled by this class.
     *
     * @param [event]: It can be any [Event2] but by default there's a small set of them defined on [BaseViewModel.Event2]
     */
    abstract fun handleEvent(event: E)
}

/*
 * Inflates a data-binding layout for subclasses and keeps the binding only between `onCreateView`
 * and `onDestroyView`. It also offers a lazily built navigator.
 */
package com.quadaro.meisterkit.subscriptions.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.support.AccountEnvironment
import com.quadaro.meisterkit.utils.navigation.AppNavigator

/**
 * Base fragment that inflates its layout with data binding and provides a navigation helper.
 * This is the class the [BaseSubscribeFragment] inherits from.
 */
abstract class BaseFragment<V : ViewDataBinding>(@LayoutRes private val layoutResId: Int) : Fragment() {
    private var binding: V? = null
    val navigationHelper: AppNavigator by lazy { AccountEnvironment.current.appNavigator { requireActivity() } }

    /**
     * Final, so every subclass gets the same inflation; `false` leaves attaching the root to the
     * fragment manager.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DataBindingUtil.inflate<V>(inflater, layoutResId, container, false).apply {
            // Binding expressions observe data with the view's lifecycle, so they stop updating
            // once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner

            binding = this
        }.run { root }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment, which can outlive its view, keeps no destroyed views alive.
        binding = null
    }

    /**
     * Throws if called before `onCreateView` or after `onDestroyView`.
     */
    fun requireBinding(): V = binding!!
}

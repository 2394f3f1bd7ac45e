/*
 * Shows a single text view whose tap finishes the hosting activity. The layout is inflated through
 * data binding without attaching it to the container. The click handler is wired right after
 * inflation, and the binding's root becomes the fragment's view.
 */
package com.quadaro.meisterkit.subscriptions.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding2.SingleTextBindingBase
import app.theme.LayoutRes

/**
 * [Fragment] subclass.
 */
class SubscriptionCloseFragment : Fragment() {

    private var binding: SingleTextBindingBase? = null

    private fun bindCloseButton() {
        // The safe calls make a tap do nothing when binding or activity is null.
        binding?.titleText?.setOnClickListener { activity?.finish() }
    }

    fun setupViewModel() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, LayoutRes.subscriptionClose, container, false)

        bindCloseButton()
        setupViewModel()

        return binding?.root
    }
}

/*
 * Hosts the onboarding flow by following the view model. Its screen value picks which fragment
 * fills the container, and its finished value ends the activity with RESULT_OK or RESULT_CANCELED.
 * onCreate inflates the bound layout through the lazy binding, applies inset margins, gives the
 * view model to the layout and then starts observing. Back presses and startOnboarding are passed
 * on to the view model and not handled here.
 */
package com.quadaro.meisterkit.onboarding

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.ui.extensions.applyInsetsMargins
import com.quadaro.meisterkit.R
import app.databinding2.ContainerBinding
import com.quadaro.meisterkit.viewModel.createViewModel
import onboarding.OnboardingFragment
import privacy.PrivacyAgreementFragment
import app.onboarding.OnboardingFlowViewModel

class OnboardingActivity : AppCompatActivity() {

    private val viewModel: OnboardingFlowViewModel by createViewModel()
    /**
     * Lazy, so the first read, made in onCreate, calls setContentView; reading binding before
     * onCreate would set the content too early.
     */
    private val binding: ContainerBinding by lazy { createBinding(this) }

    private fun observeViewModel() {
        viewModel.apply {
            screen.observe(this@OnboardingActivity) { screen ->
                when (screen) {
                    OnboardingScreen.DATA_COMPLETION -> {
                        addFragment(OnboardingFragment(), DATA_COMPLETION_FRAGMENT_TAG)
                    }
                    OnboardingScreen.PRIVACY_AGREEMENT -> {
                        addFragment(PrivacyAgreementFragment(), PRIVACY_AGREEMENT_FRAGMENT_TAG)
                    }
                }
            }
            finished.observe(this@OnboardingActivity) { success ->
                finishWithResult(success)
            }
        }
    }

    private fun addFragment(fragment: Fragment, tag: String) {
        // If a fragment with this tag is already attached, a repeated emission of the same screen
        // leaves it in place and does not swap in a new instance.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return //already opened

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, fragment, tag)
            .commit()
    }

    private fun finishWithResult(success: Boolean) {
        if (success) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    fun startOnboarding() {
        viewModel.startOnboarding()
    }

    /**
     * super is not called, so the activity closes only when the view model reports finished.
     */
    override fun onBackPressed() {
        viewModel.onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding.root) {
            this@OnboardingActivity.applyInsetsMargins(this)
        }
        binding.setViewModel(viewModel)
        observeViewModel()
    }

    companion object {
        const val DATA_COMPLETION_FRAGMENT_TAG = "DataCompletionFragment"
        const val PRIVACY_AGREEMENT_FRAGMENT_TAG = "PrivacyAgreementFragment"

        private fun createBinding(activity: OnboardingActivity): ContainerBinding {
            return DataBindingUtil.setContentView(activity, R.layout.onboarding)
        }
    }
}

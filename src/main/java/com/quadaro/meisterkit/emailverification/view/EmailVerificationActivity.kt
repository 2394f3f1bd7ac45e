/*
 * Runs email verification for a signup. createIntent packs the email and credentials as extras,
 * and createViewModel reads them back to build EmailVerificationViewModel through its factory,
 * together with the account repository. The layout is then bound to that view model. The activity
 * observes two LiveData values: an activation result shows a success or failure toast, and any
 * loading value sets a result and finishes the screen. A tracking event is scheduled on every
 * onCreate.
 */
package com.quadaro.meisterkit.emailverification.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding2.ItemBindingBase
import app.support.AccountEnvironment
import app.theme.AppStrings
import app.theme.LayoutRes
import app.ui.extensions.applyInsetsMargins
import com.quadaro.meisterkit.login.Credentials
import com.quadaro.meisterkit.tracking.SignupEmailActivateShow
import emailverification.viewmodel.EmailVerificationViewModel
import emailverification.viewmodel.EmailVerificationViewModelFactory
import tracking.schedule

class EmailVerificationActivity : AppCompatActivity() {
    /**
     * Lazy, so setContentView runs on first access in onCreate, after super.onCreate.
     */
    private val binding: ItemBindingBase by lazy {
        createBinding(this)
    }

    /**
     * ViewModelProvider returns the same instance across configuration changes, so the factory and
     * its extras are used only when the view model is first created.
     */
    private val viewModel: EmailVerificationViewModel by lazy {
        createViewModel(this)
    }

    /**
     * super is not called, so a back press only asks the view model to dismiss loading. The screen
     * closes only when the loading observer finishes it.
     */
    public override fun onBackPressed() {
        viewModel.dismissLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setItem(viewModel)

        applyInsetsMargins(binding.root)
        observeViewModel()

        // This runs again whenever the activity is recreated, for example after a rotation.
        SignupEmailActivateShow().schedule()
    }

    private fun observeViewModel() {
        // Both observers are tied to this activity's lifecycle. They receive values only while it
        // is started and are removed on destroy.
        viewModel.activationResult.observe(
            this,
            Observer { handleActivationResult(this, it) }
        )
        viewModel.loading.observe(
            this,
            Observer { handleVerificationResult(this, it) }
        )
    }

    companion object {
        /**
         * @param email user's typed in email
         *
         * @param credentials user's credentials
         *
         * @return EmailVerificationActivity with required args [email] and [credentials] as Intent
         */
        @JvmStatic
        fun createIntent(context: Context, email: String, credentials: Credentials): Intent {
            val intent = Intent(context, EmailVerificationActivity::class.java)
            // These keys must match the ones read in createViewModel.
            intent.putExtra("EMAIL", email)
            intent.putExtra("CREDENTIALS", credentials)
            return intent
        }

        private fun createBinding(activity: EmailVerificationActivity): ItemBindingBase {
            return DataBindingUtil.setContentView(
                activity,
                LayoutRes.emailVerification
            )
        }

        private fun createViewModel(activity: EmailVerificationActivity): EmailVerificationViewModel {
            // A missing email becomes an empty string, but a missing credentials extra makes the
            // cast throw.
            val email = activity.intent.getStringExtra("EMAIL") ?: ""
            val credentials = activity.intent.getSerializableExtra("CREDENTIALS") as Credentials

            val accountActivator = AccountEnvironment.current.accountRepository
            val factory =
                EmailVerificationViewModelFactory(
                    email,
                    credentials,
                    accountActivator
                )
            return ViewModelProvider(
                activity,
                factory
            ).get(EmailVerificationViewModel::class.java)
        }

        private fun handleActivationResult(activity: EmailVerificationActivity, result: ActivationEmailResult) {
            when (result) {
                ActivationEmailResult.SUCCESSFUL -> activity.showSuccessToast()
                ActivationEmailResult.FAILED -> activity.showFailedToast()
            }
        }

        private fun handleVerificationResult(activity: EmailVerificationActivity, success: Boolean) {
            // Both branches finish the activity. true returns RESULT_OK to the caller, and false
            // returns RESULT_CANCELED.
            if (success) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }

    private fun showFailedToast() {
        Toast.makeText(
            this,
            AppStrings.emailActivationFailed,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun showSuccessToast() {
        Toast.makeText(
            this,
            AppStrings.emailActivationSucceeded,
            Toast.LENGTH_LONG
        ).show()
    }
}

/*
 * Hosts the account security screens in Compose and tells the caller whether the account was
 * deleted. The two legal links open through the app navigator, back finishes the activity, and
 * deletion finishes it with a result.
 */
package com.quadaro.meisterkit.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.compose.rememberNavController
import com.quadaro.meisterkit.utils.navigation.AppNavigator
import res.R
import app.support.AccountEnvironment

class SecurityActivity : AppCompatActivity() {
    companion object {
        /**
         * Starting through the caller's launcher lets it receive the result that is set when the
         * account is deleted.
         */
        fun launch(context: Context, activityResultLauncher: ActivityResultLauncher<Intent>) {
            activityResultLauncher.launch(Intent(context, SecurityActivity::class.java))
        }
    }

    private val navigationHelper: AppNavigator by lazy {
        AccountEnvironment.current.appNavigator { this }
    }
    /**
     * Read when the activity instance is created, before onCreate runs.
     */
    private val product = AccountEnvironment.current.build.product

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContent {
            // Remembered, so the same controller survives recomposition.
            val navigationController = rememberNavController()

            // Only the deletion callback sets RESULT_OK with the extra flag, while finishing on
            // back leaves the default canceled result.
            SecurityNavHost(
                productName = product.name,
                navController = navigationController,
                onTermsAndConditionsPressed = { navigationHelper.openUrl(getString(R.string.web_terms_of_service)) },
                onPrivacyAndPolicyPressed = { navigationHelper.openUrl(getString(R.string.web_privacy_policy)) },
                onAccountDeleted = {
                    Intent()
                    // The result carries the activity's own intent with the flag added
                    intent.putExtra("EXTRA_ACCOUNT_DELETED", true)
                    setResult(RESULT_OK, intent)
                    finish()
                },
                onBackPressed = ::finish
            )
        }
    }
}

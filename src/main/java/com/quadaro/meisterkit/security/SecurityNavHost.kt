/*
 * Hosts the security flow in a Compose NavHost with two destinations, the security screen and the
 * delete-account survey. The caller owns the NavHostController and every exit callback; this host
 * only handles the hop from security to the survey and the survey's back step.
 */
package com.quadaro.meisterkit.security

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.quadaro.meisterkit.security.deleteaccount.survey.DeleteAccountSurveyScreen
import app.theme.Route

@Composable
fun SecurityNavHost(
    productName: String,
    navController: NavHostController,
    startDestination: String = Route.Security.route,
    onTermsAndConditionsPressed: () -> Unit,
    onPrivacyAndPolicyPressed: () -> Unit,
    onAccountDeleted: () -> Unit,
    onBackPressed: () -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        builder = {
            composable(Route.Security.route) {
                SecurityScreen(
                    onTermsAndConditionsPressed = onTermsAndConditionsPressed,
                    onPrivacyAndPolicyPressed = onPrivacyAndPolicyPressed,
                    onNavigateDeleteAccount = {
                        navController.navigate("security/delete_account/$productName")
                    },
                    onBackPressed = onBackPressed
                )
            }

            composable(Route.Security.DeleteAccount.route) {
                DeleteAccountSurveyScreen(
                    onAccountDeleted = onAccountDeleted,
                    onBackPressed = navController::navigateUp
                )
            }
        },
    )
}

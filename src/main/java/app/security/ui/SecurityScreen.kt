/*
 * Renders a settings screen with a top bar that has a back action, two labelled buttons, and a
 * centred destructive-coloured text that acts as a button. Each tap only invokes the matching
 * callback passed in, so navigation stays with the caller. Colours and strings come from AppColors
 * and AppStrings through the resource helpers, and the whole screen is wrapped in AppTheme.
 */
package app.security.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.SecurityButton
import app.components.StandardTopAppBar
import app.singleton.clickableWithoutIndication
import app.theme.AppColors
import app.theme.AppStrings
import app.theme.AppTheme
import app.ui.resources.colorResource
import app.ui.resources.stringResource

/**
 * Holds no state of its own: each of the four lambdas runs when its element is tapped, and
 * onBackPressed is handed straight to the top bar.
 */
@Composable
fun SecurityScreen(
    onTermsAndConditionsPressed: () -> Unit,
    onPrivacyAndPolicyPressed: () -> Unit,
    onNavigateDeleteAccount: () -> Unit,
    onBackPressed: () -> Unit,
) {
    AppTheme {
        Scaffold(
            topBar = {
                StandardTopAppBar(
                    title = stringResource(AppStrings.securityTitle),
                    colors = TopAppBarDefaults.topAppBarColors(colorResource(AppColors.background)),
                    onBackPressed = onBackPressed,
                )
            },
            containerColor = colorResource(AppColors.background),
            content = { innerPadding -> // PaddingValues here
                Column(modifier = Modifier.padding(innerPadding)) {
                    // The test tags on the three clickable elements let UI tests find them, so
                    // renaming a tag breaks those lookups.
                    SecurityButton(stringResource(AppStrings.termsAndConditions), onTermsAndConditionsPressed, modifier = Modifier.testTag("TermsAndConditionsButton"))
                    SecurityButton(stringResource(AppStrings.privacyPolicy), onPrivacyAndPolicyPressed, modifier = Modifier.testTag("PrivacyPolicyButton"))
                    // Delete account is drawn as plain Text made clickable without a ripple.
                    // Because padding comes before the click modifier, the 36dp margin does not
                    // respond to taps, while fillMaxWidth makes the parent width minus 72dp
                    // tappable.
                    Text(
                        stringResource(AppStrings.deleteAccount),
                        modifier = Modifier
                            .padding(36.dp)
                            .fillMaxWidth()
                            .background(colorResource(AppColors.background))
                            .clickableWithoutIndication { onNavigateDeleteAccount() }
                            .testTag("DeleteAccountButton"),
                        color = colorResource(AppColors.destructive),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        )
    }
}

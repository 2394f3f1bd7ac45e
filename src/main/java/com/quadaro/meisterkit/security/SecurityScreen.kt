/*
 * Renders the security settings screen: a top bar with a back action, then three tappable entries
 * for terms, privacy policy and account deletion. The screen holds no state of its own and only
 * forwards each tap to the matching callback from the caller. Each entry carries a test tag so UI
 * tests can find and tap it.
 */
package com.quadaro.meisterkit.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quadaro.meisterkit.AppTheme
import com.quadaro.meisterkit.R
import com.quadaro.meisterkit.ui.components.SecurityOptionItem
import com.quadaro.meisterkit.ui.components.SmallTopBarWithBackButton
import app.support.clickableWithoutIndication

/**
 * The opt-in is needed because TopAppBarDefaults.topAppBarColors belongs to the experimental
 * Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SecurityScreen(
    onTermsAndConditionsPressed: () -> Unit,
    onPrivacyAndPolicyPressed: () -> Unit,
    onNavigateDeleteAccount: () -> Unit,
    onBackPressed: () -> Unit,
) {

    AppTheme {
        // The top bar container and the Scaffold use the same background color, so the bar blends
        // into the body instead of showing as a separate band.
        Scaffold(
            topBar = {
                SmallTopBarWithBackButton(
                    title = stringResource(R.string.security_title),
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(R.color.background)),
                    onBackPressed = onBackPressed,
                )
            },
            containerColor = colorResource(R.color.background)
        ) { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The callback is passed by position, so it binds to whatever SecurityOptionItem
                // declares as its second parameter; reordering that signature would change which
                // argument receives it.
                SecurityOptionItem(
                    text = stringResource(R.string.terms_and_conditions),
                    onTermsAndConditionsPressed,
                    modifier = Modifier.testTag("TermsAndConditionsButton")
                )

                SecurityOptionItem(
                    text = stringResource(R.string.privacy_and_policy),
                    onPrivacyAndPolicyPressed,
                    modifier = Modifier.testTag("PrivacyPolicyButton")
                )

                // The modifier order matters here: padding comes before background and the click
                // handler. That leaves the 36.dp margin outside both the painted area and the
                // tappable area, so only the inner text region triggers deletion navigation.
                Text(
                    text = stringResource(R.string.delete_account),
                    modifier = Modifier
                        .padding(36.dp)
                        .fillMaxWidth()
                        .background(colorResource(R.color.background))
                        .clickableWithoutIndication { onNavigateDeleteAccount() }
                        .testTag("DeleteAccountButton"),
                    color = colorResource(R.color.on_background),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/*
 * Renders the delete-account survey from a SurveyUIState and forwards every user action through
 * the callbacks it receives. While loading, only a centered loader is shown; otherwise a lazy
 * column lists a header, one row per survey item, a delete button and a continue link. It holds no
 * state of its own, so the screen changes only when the caller passes a new state.
 */
package com.quadaro.meisterkit.security.deleteaccount.survey

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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

import com.quadaro.meisterkit.security.composables.SurveyListItem

import com.quadaro.meisterkit.ui.components.LoadingIndicator
import app.support.clickableWithoutIndication
import app.theme.AppColors
import app.theme.AppStrings

@Composable
fun SurveyList(
    state: SurveyUIState,
    onItemSelected: (String) -> Unit,
    onSubItemSelected: (String) -> Unit,
    onMessageUpdate: (String) -> Unit,
    onDeleteAccount: () -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Loading replaces the whole screen, so no survey rows or buttons exist and none of the
    // callbacks can fire until loading ends.
    if (state.isLoading) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The test tag lets UI tests locate the loader while it is shown.
            LoadingIndicator(modifier = modifier.align(Alignment.Center)
                .testTag("CircularLoaderView"))
        }
    } else {
        // imePadding lifts the list above the on-screen keyboard, so the lower rows and buttons
        // stay reachable while text is entered.
        LazyColumn(
            modifier = modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                )
                .imePadding(),
        ) {
            this.buildLazyColumnContent(state, onItemSelected, onSubItemSelected, onMessageUpdate, onDeleteAccount, onBackPressed)
        }
    }
}

/**
 * Adds the header, the item rows, the delete button and the continue link as separate lazy
 * entries; an empty items list still leaves the header and both actions.
 */
private fun LazyListScope.buildLazyColumnContent(
    state: SurveyUIState,
    onItemSelected: (String) -> Unit,
    onSubItemSelected: (String) -> Unit,
    onMessageUpdate: (String) -> Unit,
    onDeleteAccount: () -> Unit,
    onBackPressed: () -> Unit,
) {
    item { SurveyHeaderItem(state) }

    // No key is given, so rows are identified by position; each row receives the full state and
    // the selected option id so it can decide how to draw itself.
    items(state.items) { item ->
        SurveyListItem(
            item,
            state.selectedOptionId,
            state,
            onItemSelected,
            onSubItemSelected,
            onMessageUpdate,
            Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .padding(vertical = 8.dp)
                .background(
                    colorResource(AppColors.survey_item_background),
                    RoundedCornerShape(20.dp),
                ),
        )
    }

    item { DeleteAccountItem(state, onDeleteAccount) }
    item { ContinueSubscriptionItem(onBackPressed) }
}

@Composable
private fun SurveyHeaderItem(state: SurveyUIState) {
    // The header format takes two arguments: the product name from state and a separate detail
    // string resolved first.
    Text(
        modifier =
        Modifier.padding(bottom = 16.dp),
        text =
        stringResource(
            AppStrings.survey_header_format,
            state.productName,
            stringResource(
                AppStrings.survey_header_detail,
            ),
        ),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        color = colorResource(AppColors.survey_header_text),
    )
}

@Composable
private fun DeleteAccountItem(
    state: SurveyUIState,
    onDeleteAccount: () -> Unit,
) {
    // The same isValid check drives both the dimmed look and whether the click is accepted, so an
    // invalid survey shows a faded, inert button.
    val alpha = if (state.isValid()) 1f else 0.3f
    val buttonModifier =
        Modifier.padding(vertical = 20.dp)
            .background(
                colorResource(AppColors.delete_button_background).copy(alpha = alpha),
                RoundedCornerShape(
                    16.dp,
                ),
            )
            .height(50.dp)
            .fillMaxSize()
            .wrapContentHeight(Alignment.CenterVertically)
    // clickable comes after the padding, so only the 50dp coloured area responds to taps, not the
    // 20dp margins.
    Text(
        modifier =
        buttonModifier
            .clickable(enabled = state.isValid(), onClick = { onDeleteAccount() })
            .testTag("DeleteAccountButton"),
        text = stringResource(AppStrings.delete_account_button),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        color = colorResource(AppColors.delete_button_text),
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun ContinueSubscriptionItem(onBackPressed: () -> Unit) {
    // Choosing to keep the subscription leaves the survey through the back callback rather than a
    // dedicated one.
    Text(
        modifier =
        Modifier.fillMaxWidth()
            .clickableWithoutIndication({ onBackPressed() })
            .testTag("ContinueSubscription"),
        text = stringResource(AppStrings.continue_subscription),
        color = colorResource(AppColors.continue_subscription_text),
        textAlign = TextAlign.Center,
    )
}

/*
 * Draws one survey answer and, by calling itself, the detail answers beneath it, passing taps
 * upward through callbacks. An item whose id is "other" in any letter case becomes a message input
 * instead. A top-level row is compared with selectedItemId and reports taps through
 * onItemSelected. Its details are compared with state.selectedSubOptionId and report through
 * onSubItemSelected, and they are shown only while their parent is selected.
 */
package com.quadaro.meisterkit.security.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quadaro.meisterkit.security.deleteaccount.network.models.SurveyItem
import com.quadaro.meisterkit.security.deleteaccount.survey.SurveyUIState
import com.quadaro.meisterkit.ui.components.AnimatedVisibilityContent
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.shape.RoundedCornerShape
import app.support.applyBorderAndBackground
import app.support.clickableWithoutIndication
import theme.CoreColors

@Composable
@Suppress("ComposableParamOrder", "LongMethod")
fun SurveyListItem(
    item: SurveyItem,
    selectedItemId: String?,
    state: SurveyUIState,
    onItemSelected: (String) -> Unit,
    onSubItemSelected: (String) -> Unit,
    onMessageUpdate: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The return ends this branch, so an "other" item never draws an answer row or details. Its
    // input is visible only while it is the selected id, and a tap anywhere on it selects it.
    if (item.id.equals("other", ignoreCase = true)) {
        // Special case for "other" to handle message input
        val isThisSelected = selectedItemId == item.id
        SurveyMessageInput(
            item = item,
            state = state,
            visible = isThisSelected,
            onValueChange = onMessageUpdate,
            modifier = modifier.clickableWithoutIndication {
                onItemSelected(item.id)
            }
        )
        return
    }

    val isThisSelected = selectedItemId == item.id

    // For a detail item, the caller's modifier already carries its height, padding and rounded
    // background, and the border below is chained after them.
    var currentMod = modifier.fillMaxWidth()

    // Only a selected leaf item gets the highlight border. An item with sub-items shows its
    // selection through the AnimatedVisibilityContent instead.
    if (!item.hasSubItems && isThisSelected) {
        // The 20.dp radius matches the 20.dp rounded background given to detail items, so a
        // selected detail's border follows the same corners.
        currentMod = currentMod.applyBorderAndBackground(
            width = 1.dp,
            borderColor = colorResource(CoreColors.highlight),
            backgroundColor = colorResource(CoreColors.surface),
            radius = 20.dp
        )
    }

    // clickable comes before padding, so the 16.dp by 12.dp padding is part of the tap area.
    Column(
        modifier = currentMod
            .clickableWithoutIndication {
                // always tell parent "this" is selected if it's picked directly
                onItemSelected(item.id)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTag("SurveyQuestionItem")
    ) {
        Text(
            text = item.answer,
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(vertical = 4.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        // An item without details still passes through this block, but its Column stays empty.
        AnimatedVisibilityContent(
            isVisible = item.id == selectedItemId
        ) {
            Column {
                if (item.hasSubItems) {
                    // The gap only separates the answer text from the detail list that follows it.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                    )
                }
                // Null details draw nothing. Each detail is matched against selectedSubOptionId,
                // so tapping a detail calls onSubItemSelected with that detail's id while the
                // parent stays selected through selectedItemId.
                item.details?.forEach { subItem ->
                    SurveyListItem(
                        item = subItem,
                        selectedItemId = state.selectedSubOptionId,
                        onItemSelected = onSubItemSelected::invoke,
                        onSubItemSelected = {},
                        onMessageUpdate = onMessageUpdate,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 56.dp)
                            .padding(vertical = 8.dp)
                            .background(
                                color = colorResource(CoreColors.detailBackground),
                                shape = RoundedCornerShape(20.dp)
                            ),
                        state = state
                    )
                }
            }
        }
    }
}

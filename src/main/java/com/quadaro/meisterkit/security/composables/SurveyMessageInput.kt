/*
 * Shows a survey answer's text and, when visible is true, an animated bordered text field bound to
 * state.message. Edits are not stored here; they go out through onValueChange, so the caller must
 * update state for the typed text to appear. The field is given focus whenever it becomes visible.
 */
package com.quadaro.meisterkit.security.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quadaro.meisterkit.security.deleteaccount.network.models.SurveyItem
import com.quadaro.meisterkit.security.deleteaccount.survey.SurveyUIState
import designsystem.R
import app.support.applyBorderAndBackground

@Composable
fun SurveyMessageInput(
    item: SurveyItem,
    state: SurveyUIState,
    visible: Boolean,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {

    // remember keeps one FocusRequester across recompositions, so the requester attached to the
    // field is the same one the effect below calls.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = modifier
            .padding(20.dp)
    ) {
        Text(
            item.answer,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        // Hiding the field only animates it out; state.message is left as it is, so the old text
        // returns if the field is shown again.
        AnimatedVisibility(visible = visible) {
            // Padding order matters: the top padding sits outside the border, while the 12.dp
            // padding after applyBorderAndBackground insets the text inside it.
            BasicTextField(
                state.message.orEmpty(),
                onValueChange = { onValueChange(it) },
                textStyle = TextStyle(fontSize = 16.sp),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 44.dp)
                    .applyBorderAndBackground(
                        1.dp,
                        colorResource(R.color.border),
                        colorResource(R.color.background),
                        8.dp
                    )
                    .focusRequester(focusRequester)
                    .padding(12.dp)
                    .testTag("SurveyInputField")
            )
        }
    }

    // Move focus into the input field once it becomes visible
    if (visible) {
        // Keyed on Unit, the effect starts once each time this branch enters composition, that is
        // on each change of visible from false to true, not on every recomposition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

}

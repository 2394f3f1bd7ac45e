/*
 * Draws the idea entry box as a controlled text field. It shows uiState.text and passes every edit
 * to onTextChange without keeping any text of its own, so the caller must write the new value back
 * into uiState for typing to appear. The typed text takes its color from textStyle.
 */
package com.quadaro.mindmeister.feature.blitzidea

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.quadaro.mindmeister.DimenIds

@Composable
public fun BlitzIdeaInputField(
    uiState: BlitzIdeaUiState,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Rebuilt on each recomposition. The container is filled only while unfocused and turns
    // transparent on focus, and both indicator lines are transparent, so no underline shows in
    // either state.
    val colors =
        TextFieldDefaults.colors(
            cursorColor = colorResource(DimenIds.dimenSeventh),
            focusedTextColor = Color.Black,
            unfocusedTextColor = Color.Black,
            focusedPlaceholderColor = colorResource(DimenIds.dimenSeventh),
            unfocusedPlaceholderColor = colorResource(DimenIds.dimenSeventh),
            unfocusedContainerColor = colorResource(DimenIds.dimenFourteenth),
            focusedContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            selectionColors = TextSelectionColors(Color.Gray, Color.Gray),
        )
    // The placeholder shows only while uiState.text is empty.
    TextField(
        value = uiState.text,
        onValueChange = onTextChange,
        modifier = modifier,
        placeholder = { Text(text = "Type your idea") },
        textStyle =
        MaterialTheme.typography.bodyLarge
            .copy(color = colorResource(DimenIds.dimenSeventh)),
        colors = colors,
    )
}

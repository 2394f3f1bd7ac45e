/*
 * Renders a 64dp search bar whose text lives with the caller. query is shown as given, edits go
 * out through onTextChange, and the keyboard's search key sends the current query to
 * onSearchClicked. The close button either clears the text or, once it is already empty, calls
 * onCloseClicked. Clearing reuses onTextChange, so the caller's query stays the only source of the
 * text.
 */
package com.quadaro.mindmeister.feature.blitzidea

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.quadaro.mindmeister.DimenIds

@Composable
public fun SearchAppBar(
    query: String,
    modifier: Modifier = Modifier,
    onTextChange: (String) -> Unit,
    onCloseClicked: () -> Unit,
    onSearchClicked: (String) -> Unit,
) {
    // The test tag "SearchBar" lets UI tests find the whole bar.
    Surface(
        modifier =
        modifier
            .fillMaxWidth()
            .height(64.dp)
            .testTag("SearchBar"),
    ) {
        val textStyle = MaterialTheme.typography.bodyLarge
        // ImeAction.Search makes the keyboard show a search key. Pressing it runs onSearch in
        // keyboardActions below.
        val keyboardOptions =
            KeyboardOptions(
                imeAction = ImeAction.Search,
            )
        // The lambda captures query from this composition, so it sends the text as last passed in
        // by the caller. If the caller does not feed onTextChange results back into query, the old
        // text is searched.
        val keyboardActions =
            KeyboardActions(
                onSearch = { onSearchClicked(query) },
            )

        // The container color and gray indicator are the same whether focused or not, so focusing
        // the field does not change the bar's look.
        val colors = TextFieldDefaults.colors(
            focusedContainerColor = colorResource(DimenIds.dimenFourteenth),
            unfocusedContainerColor = colorResource(DimenIds.dimenFourteenth),
            focusedIndicatorColor = Color.Gray,
            unfocusedIndicatorColor = Color.Gray,
            cursorColor = Color.Gray,
            selectionColors = TextSelectionColors(Color.Gray, Color.Gray),
        )

        // singleLine keeps the field to one line, so Enter triggers the search action instead of
        // adding a newline.
        TextField(
            value = query,
            modifier =
            Modifier
                .fillMaxWidth(),
            onValueChange = { newText -> onTextChange(newText) },
            colors = colors,
            singleLine = true,
            placeholder = { Text(text = "Search") },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                )
            },
            trailingIcon = {
                IconButton(
                    // Clears the query first; closes the search bar once it is empty.
                    onClick = {
                        if (query.isNotEmpty()) {
                            onTextChange("")
                        } else {
                            onCloseClicked()
                        }
                    },
                    modifier = Modifier.testTag("CloseButton"),
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                    )
                }
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            textStyle = textStyle,
        )
    }
}

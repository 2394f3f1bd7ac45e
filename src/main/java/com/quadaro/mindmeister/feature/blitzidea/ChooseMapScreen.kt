/*
 * Shows a map picker driven entirely by the listener's UI state: the search widget state picks the
 * top bar, and the filtered map list fills the body. User actions go back to the listener, which
 * updates that state and so recomposes this screen. Picking a map first reports it, then navigates
 * up.
 */
package com.quadaro.mindmeister.feature.blitzidea

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.StringIds

/**
 * Lists the maps a quick idea can go to, with a search bar that filters them by title. Choosing a
 * map selects it by its online id (-1 when it has none, which counts as no selection) and goes
 * back to the idea.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChooseMapScreen(
    listener: BlitzIdeaListener,
    onBackPress: () -> Unit,
    onNavigateUp: () -> Unit,
) {
    // Collection follows the lifecycle, so state changes are only picked up while the screen is at
    // least started.
    val uiState by listener.uiState.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            if (uiState.searchWidgetState == SearchWidgetState.OPENED) {
                // Typing and submitting both go to the same listener method, so the list filters
                // as the user types. Closing only switches the widget state back to the title bar.
                SearchAppBar(
                    query = uiState.searchQuery,
                    onTextChange = listener::onSearchQueryChanged,
                    onCloseClicked = { listener.onSearchWidgetStateChanged(SearchWidgetState.CLOSED) },
                    onSearchClicked = listener::onSearchQueryChanged,
                )
            } else {
                // The title is two string resources joined by a space and kept to one line.
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(StringIds.chooseMapTitleStart) + " " + stringResource(StringIds.chooseMapTitleEnd),
                            maxLines = 1,
                            style = MaterialTheme.typography.titleLarge.copy(color = colorResource(DimenIds.dimenTenth)),
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onBackPress) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(StringIds.backContentDescription)
                            )
                        }
                    },
                    actions = {
                        IconButton(onClick = { listener.onSearchWidgetStateChanged(SearchWidgetState.OPENED) }) {
                            Icon(
                                imageVector = Icons.Filled.Search,
                                contentDescription = "Search Icon",
                            )
                        }
                    },
                )
            }
        }
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding)) {
            // No item key is given, so rows are tracked by position when the filtered list
            // changes.
            items(uiState.filteredMaps) { map ->
                MindMapItem(map) {
                    // A map without an online id is reported as -1 and a missing title as an empty
                    // string, e.g. (null, null) becomes (-1, "").
                    listener.onMapSelected(map.onlineID ?: -1L, map.title.orEmpty())
                    // The selection reaches the listener before navigation, so the idea screen
                    // already holds it when shown again.
                    onNavigateUp()
                }
            }
        }
    }
}

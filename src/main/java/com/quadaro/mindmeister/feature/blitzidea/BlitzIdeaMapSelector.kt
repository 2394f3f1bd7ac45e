/*
 * Shows a tappable row naming the target map: a fixed label, the selected map's title and a
 * drop-down arrow. It holds no state. The title is read from uiState.selectedMap on each
 * recomposition, and any tap is reported through onClickSelectMap, leaving the choice of map to
 * the caller.
 */
package com.quadaro.mindmeister.feature.blitzidea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quadaro.mindmeister.StringIds
import app.support.clickableWithoutIndication

@Composable
public fun BlitzIdeaMapSelector(
    onClickSelectMap: () -> Unit,
    uiState: BlitzIdeaUiState,
    modifier: Modifier = Modifier,
) {
    // The click is attached to the row rather than to a child, so the label, title and arrow form
    // one target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickableWithoutIndication {
                onClickSelectMap()
            },
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = StringIds.mapSelectorLabel),
            style = MaterialTheme.typography.bodyLarge,
        )

        // weight(1f) gives this text the width left after the label and the 24dp icon. A long
        // title is cut to one line with an ellipsis instead of pushing the arrow aside. With no
        // map selected, null falls back to an empty string.
        Text(
            text = uiState.selectedMap?.second.orEmpty(),
            modifier = Modifier
                .weight(1f)
                .padding(8.dp)
                .testTag("SelectedMapTitleText"),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge,
        )

        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = "Open Map Selector",
        )
    }
}

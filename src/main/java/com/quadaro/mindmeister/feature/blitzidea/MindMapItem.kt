/*
 * Renders one mind map as a clickable line of text followed by a thin divider, reporting taps
 * through onMapSelected. The text and divider are emitted as siblings, so the caller's layout
 * arranges them.
 */
package com.quadaro.mindmeister.feature.blitzidea

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.ui.components.ItemDivider

@Composable
fun MindMapItem(map: MindMap, onMapSelected: () -> Unit) {
    Text(
        text = map.title ?: "",
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onMapSelected() }
            .padding(12.dp)
            .testTag("MapItem"),
        style = MaterialTheme.typography.bodyLarge
    )

    ItemDivider(thickness = 1f)
}

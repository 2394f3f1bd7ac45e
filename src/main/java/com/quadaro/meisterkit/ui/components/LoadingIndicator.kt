/*
 * Draws a circular spinner with a 32 dp default size in app colours, tagged so UI tests can find
 * it.
 */
package com.quadaro.meisterkit.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.quadaro.meisterkit.R

@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.secondary),
    trackColor: Color = MaterialTheme.colorScheme.surfaceVariant,
) {
    // Size and tag follow the caller's modifier, so a size the caller sets comes first in the
    // chain and takes precedence over 32 dp; every indicator carries the same "progress" tag.
    CircularProgressIndicator(
        modifier = modifier
            .size(32.dp)
            .testTag("progress"),
        color = color,
        trackColor = trackColor,
    )
}

/*
 * Draws a horizontal divider. Its thickness is a plain Float that is turned into dp, and it
 * defaults to 1 dp in the current theme's outlineVariant color.
 */
package com.quadaro.mindmeister.ui.components

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ItemDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.outlineVariant,
    thickness: Float = 1f,
) {
    HorizontalDivider(
        modifier = modifier,
        thickness = thickness.dp,
        color = color,
    )
}

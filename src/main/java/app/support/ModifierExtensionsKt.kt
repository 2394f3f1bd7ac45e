/*
 * Adds two Modifier helpers: one applies a rounded border and a matching rounded background, the
 * other makes content clickable without press feedback.
 */
package app.support

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The border and the background use the same RoundedCornerShape radius, so their corners line up.
 */
fun Modifier.applyBorderAndBackground(
    width: Dp,
    borderColor: Color,
    backgroundColor: Color,
    radius: Dp
): Modifier = this
    .border(width, borderColor, RoundedCornerShape(radius))
    .background(backgroundColor, RoundedCornerShape(radius))

/**
 * composed lets remember keep one MutableInteractionSource per call site across recompositions,
 * and null indication removes the visual click effect.
 */
fun Modifier.clickableWithoutIndication(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
        role = null,
        onClickLabel = null
    )
}

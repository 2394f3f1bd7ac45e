package com.quadaro.meisterkit

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * A composable function that sets up the Material3 theme.
 * It applies the default light color scheme, with the default typography and shapes, to its content.
 *
 * @param content The composable content to which this theme will be applied.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Only the light scheme is passed, so content stays light even when the system is in dark
    // mode.
    MaterialTheme(colorScheme = lightColorScheme(), content = content)
}

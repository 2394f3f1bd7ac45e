/*
 * Wraps composable content in a Material 3 theme made from a light color scheme and a custom type
 * scale. Only the color roles and text styles named here are set. Every other role and style keeps
 * the library's light-scheme or default typography value. Any composable inside content reads
 * these values through MaterialTheme.
 */
package com.quadaro.mindmeister

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Callers pass the screens to be themed as content, which goes straight to MaterialTheme below.
 */
@Composable
fun AppTheme(
    content: @Composable () -> Unit,
) {
    // The secondary container pair reuses the secondary colors swapped: containers take the
    // onSecondary color as fill and the secondary color for their content. Tertiary containers get
    // light gray with onSecondary content.
    MaterialTheme(
        colorScheme = lightColorScheme(
            secondary = Color(FixedColors.secondary),
            onSecondary = Color(FixedColors.onSecondary),
            secondaryContainer = Color(FixedColors.onSecondary),
            onSecondaryContainer = Color(FixedColors.secondary),
            tertiaryContainer = Color.Companion.LightGray,
            onTertiaryContainer = Color(FixedColors.onSecondary),
            outlineVariant = Color(FixedColors.outlineVariant),
        ),
        typography = Typography(
            headlineLarge = TextStyle(
                fontWeight = FontWeight.Companion.SemiBold,
                fontSize = 28.sp,
                lineHeight = 34.sp,
                letterSpacing = 0.36.sp,
            ),
            headlineMedium = TextStyle(
                fontWeight = FontWeight.Companion.Medium,
                fontSize = 20.sp,
                lineHeight = 26.sp,
            ),
            headlineSmall = TextStyle(
                fontWeight = FontWeight.Companion.Normal,
                fontSize = 17.sp,
                lineHeight = 22.sp,
            ),
            bodyLarge = TextStyle(
                fontWeight = FontWeight.Companion.Medium,
                fontSize = 16.sp,
                lineHeight = 24.sp,
                letterSpacing = 0.5.sp,
            ),
            bodyMedium = TextStyle(
                fontWeight = FontWeight.Companion.Normal,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                letterSpacing = 0.25.sp,
            ),
            bodySmall = TextStyle(
                fontWeight = FontWeight.Companion.Normal,
                fontSize = 12.sp,
                lineHeight = 13.sp,
                letterSpacing = 0.05.sp,
            ),
        ),
        content = content,
    )
}

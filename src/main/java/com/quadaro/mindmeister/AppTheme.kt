package com.quadaro.mindmeister

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import q0.b_2
import w0.v_2

/**
 * Material3 roles and text styles not set here keep the lightColorScheme and Typography defaults.
 */
@Composable
fun AppTheme(
    content: @Composable () -> Unit,
) {
    // The secondary container pair is the plain secondary pair swapped: secondaryContainer takes
    // onSecondary and onSecondaryContainer takes secondary. onTertiaryContainer also takes
    // onSecondary.
    MaterialTheme(
        colorScheme = lightColorScheme(
            secondary = b_2.a(FixedColors.secondary),
            onSecondary = b_2.a(FixedColors.onSecondary),
            secondaryContainer = b_2.a(FixedColors.onSecondary),
            onSecondaryContainer = b_2.a(FixedColors.secondary),
            tertiaryContainer = Color.Companion.e(),
            onTertiaryContainer = b_2.a(FixedColors.onSecondary),
            outlineVariant = b_2.a(FixedColors.outlineVariant),
        ),
        typography = Typography(
            headlineLarge = TextStyle(
                fontWeight = FontWeight.Companion.d(),
                fontSize = v_2.f(28),
                lineHeight = v_2.f(34),
                letterSpacing = v_2.d(0.36),
            ),
            headlineMedium = TextStyle(
                fontWeight = FontWeight.Companion.b(),
                fontSize = v_2.f(20),
                lineHeight = v_2.f(26),
            ),
            headlineSmall = TextStyle(
                fontWeight = FontWeight.Companion.c(),
                fontSize = v_2.f(17),
                lineHeight = v_2.f(22),
            ),
            bodyLarge = TextStyle(
                fontWeight = FontWeight.Companion.b(),
                fontSize = v_2.f(16),
                lineHeight = v_2.f(24),
                letterSpacing = v_2.d(0.5),
            ),
            bodyMedium = TextStyle(
                fontWeight = FontWeight.Companion.c(),
                fontSize = v_2.f(14),
                lineHeight = v_2.f(20),
                letterSpacing = v_2.d(0.25),
            ),
            bodySmall = TextStyle(
                fontWeight = FontWeight.Companion.c(),
                fontSize = v_2.f(12),
                lineHeight = v_2.f(13),
                letterSpacing = v_2.d(0.05),
            ),
        ),
        content = content,
    )
}

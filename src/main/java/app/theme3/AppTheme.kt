/*
 * Wraps content in a MaterialTheme whose light colour scheme overrides only outlineVariant and
 * whose typography maps six local text styles onto headline and body slots; every other slot keeps
 * the Material defaults.
 */
package app.theme3

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.resources.colorResource
import com.quadaro.mindmeister.DimenIds

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    // Every other colour role keeps the lightColorScheme defaults, while outlineVariant is looked
    // up through colorResource with a DimenIds id.
    val colorScheme = lightColorScheme(
        outlineVariant = colorResource(DimenIds.outlineVariant),
    )

    val titleXL = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.36.sp, lineHeight = 34.sp)
    val titleL = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, lineHeight = 26.sp)
    val titleM = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Normal, lineHeight = 22.sp)
    val titleMFull = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.5.sp, lineHeight = 24.sp)
    val titleS = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.25.sp, lineHeight = 20.sp)
    // A 13sp line height is only 1sp above the 12sp font size, so multi-line descriptions sit
    // tightly.
    val itemDescription = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.05.sp, lineHeight = 13.sp)

    // The title-named styles fill the headline and body slots, so
    // MaterialTheme.typography.bodyMedium, for example, resolves to titleS at 14sp.
    val typography = Typography(
        headlineLarge = titleXL,
        headlineMedium = titleL,
        headlineSmall = titleM,
        bodyLarge = titleMFull,
        bodyMedium = titleS,
        bodySmall = itemDescription
    )

    MaterialTheme(colorScheme = colorScheme, typography = typography, content = content)
}

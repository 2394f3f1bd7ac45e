package app.ui.resources

import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2

internal fun stringResource(id: Int, composer: i_2, changed: Int): String? {
        if (k_2.M()) {
            k_2.U(1223887937, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:32)")
        }
        // An unknown id makes getString throw Resources.NotFoundException.
        val string = resources(composer, 0).getString(id)
        if (k_2.M()) {
            k_2.T()
        }
        return string
    }

/**
 * Arguments follow String.format rules, e.g. "%1$d items" with 3 gives "3 items".
 */
internal fun formattedStringResource(
    id: Int,
    formatArgs: Array<out Any>,
    composer: i_2,
    changed: Int
): String {
    if (k_2.M()) {
        k_2.U(2071230100, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:46)")
    }
    val string = resources(composer, 0).getString(id, *formatArgs)
    if (k_2.M()) {
        k_2.T()
    }
    return string
}

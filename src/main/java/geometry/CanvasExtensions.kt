/*
 * Runs drawing code on a translated canvas and restores the saved state, even when the block
 * throws.
 */
package geometry

import android.graphics.Canvas
import com.quadaro.mindmeister.data.model.layouter.Point

internal fun Canvas.withTranslation(translation: Point, block: Canvas.() -> Unit) {
    val state = save()
    translate(translation.x, translation.y)
    try {
        block()
    } finally {
        restoreToCount(state)
    }
}

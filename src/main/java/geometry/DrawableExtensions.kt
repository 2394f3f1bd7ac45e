package geometry

import android.content.Context
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.shapes.Block

/**
 * x and y are used as left and top; toInt truncates every edge toward zero.
 */
internal fun Drawable.applyBounds(block: Block) =
    setBounds(block.x.toInt(), block.y.toInt(), block.right.toInt(), block.bottom.toInt())

/**
 * Utility extension for BitmapDrawable, since only this class has the tileX and tileY properties.
 *
 * @param value If true, x and y will be repeating. If false, x and y will not be tiled.
 */
fun BitmapDrawable.setRepeatable(value: Boolean) {
    // A null tile mode switches tiling off on that axis.
    val tileMode = if (value) Shader.TileMode.REPEAT else null
    tileModeX = tileMode
    tileModeY = tileMode
}

fun BitmapDrawable.setScaledTargetDensity(percent: Float, context: Context) {
    // Example: densityDpi 480 with percent 0.5 gives 240; fractional results are truncated.
    setTargetDensity((context.resources.displayMetrics.densityDpi * percent).toInt())
}

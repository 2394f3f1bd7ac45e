/*
 * A contract that turns a corner size into pixels from the shape's size and the density.
 */
package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

interface CornerSize {
    fun toPx(shapeSize: Size, density: Density): Float
}

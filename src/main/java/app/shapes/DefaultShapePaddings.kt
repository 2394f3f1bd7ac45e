/*
 * Shared default padding of 8 on every side.
 */
package app.shapes

object DefaultShapePaddings {
    val defaultPadding: Padding = Padding.symmetric(8f, 8f)
}

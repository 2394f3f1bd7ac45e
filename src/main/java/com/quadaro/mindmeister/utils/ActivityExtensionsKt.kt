/*
 * Computes the activity's usable window size and reads its launch extras. On R and later, the
 * current window bounds minus navigation bar and display cutout insets give the size; older
 * versions read the default display size. Both paths build a pixel Block, which is then passed to
 * divide with Context.density.
 */
package com.quadaro.mindmeister.utils

import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowMetrics
import app.shapes.Block

val Activity.displayArea: Block
    get() {
        val displayArea = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = windowManager.getCurrentWindowMetrics()
            val insets =
                windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout())
            // Insets are taken ignoring visibility, so hidden bars still shrink the area: for
            // example, 1080 px of bounds with a 126 px right inset gives 954.
            val width = windowMetrics.bounds.width() - (insets.left + insets.right)
            val height = windowMetrics.bounds.height() - (insets.top + insets.bottom)
            Block(height = height.toFloat(), width = width.toFloat())
        } else {
            val size = Point()
            windowManager.defaultDisplay.getSize(size)
            Block(
                height = size.y.toFloat(),
                width = size.x.toFloat()
            )
        }
        return displayArea.divide(density)
    }

/**
 * Throws IllegalStateException when the intent is null or has no extras, rather than returning
 * null.
 */
fun Activity.getExtras(): Bundle = intent?.extras ?: error("No extras are provided")

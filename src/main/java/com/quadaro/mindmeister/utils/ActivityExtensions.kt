/*
 * Extension helpers for activities: one measures the usable window size, the other signs the
 * account out.
 */
package com.quadaro.mindmeister.utils

import android.app.Activity
import android.os.Build
import android.view.WindowInsets

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeisterkit.model.panda.layouter.Point
import com.quadaro.mindmeisterkit.model.panda.layouter.pointOf

fun Activity.getWindowSize(): Point {
    // From API 30, the usable size is the window bounds minus the navigation-bar and
    // display-cutout insets. For example, 1080x2400 bounds with a 126 px bottom bar give
    // 1080x2274. Older versions use the display size instead.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = windowManager.currentWindowMetrics
        val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
        )

        pointOf(
            metrics.bounds.width() - (insets.left + insets.right),
            metrics.bounds.height() - (insets.top + insets.bottom)
        )
    } else {
        val size = android.graphics.Point()
        windowManager.defaultDisplay.getSize(size)
        pointOf(size.x, size.y)
    }
}

fun FragmentActivity.signOut() {
    // Sign-out runs in a coroutine tied to the activity's lifecycle, so it is cancelled if the
    // activity is destroyed first.
    lifecycleScope.launch {
        Environment.instance.accountManager.signOut()
    }
}

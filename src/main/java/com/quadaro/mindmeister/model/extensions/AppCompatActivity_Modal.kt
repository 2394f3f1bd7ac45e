/*
 * On tablets only, makes an activity look modal: the content behind it is dimmed at 0.3, and
 * touching outside closes it.
 */
package com.quadaro.mindmeister.model.extensions

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.quadaro.mindmeister.R

fun AppCompatActivity.applyModalStyle() {
    if (resources.getBoolean(R.bool.is_tablet)) {
        val layoutParams = window.attributes
        layoutParams.dimAmount = 0.3f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Writing the attributes back makes the window use the changed dim amount.
        window.attributes = layoutParams
        setFinishOnTouchOutside(true)
    }
}

/*
 * Reads a stored long and treats the -1 default as absent, so a stored -1 also returns null.
 */
package com.quadaro.mindmeister.data.repository

import android.content.SharedPreferences

internal fun SharedPreferences.getLongOrNull(key: String): Long? {
    val longValue = this.getLong(key, -1L)
    return if (longValue != -1L) longValue else null
}

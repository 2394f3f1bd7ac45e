/*
 * Exposes the screen density, and registers receivers with the export flag only on Tiramisu and
 * later, where the three-argument registerReceiver exists.
 */
package com.quadaro.mindmeister.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

val Context.density: Float
    get() = resources.displayMetrics.density

/**
 * The lint suppression covers the pre-Tiramisu branch, which registers with no flag and ignores
 * exportFlag.
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
public fun Context.registerReceiverCompat(
    broadcastReceiver: BroadcastReceiver?,
    intentFilter: IntentFilter,
    exportFlag: Int,
): Intent? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(broadcastReceiver, intentFilter, exportFlag)
    } else {
        registerReceiver(broadcastReceiver, intentFilter)
    }
}

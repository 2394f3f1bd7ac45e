package com.quadaro.mindmeister.utils

import android.content.Context
import android.os.Build
import com.quadaro.mindmeister.data.repository.UserProfileRepository

/**
 * Describes the app, the device and the signed-in user for support requests.
 */
class DeviceInfoHelper(
    private val context: Context,
    private val userRepository: UserProfileRepository,
) {

    /**
     * The subject of a support request, e.g. "Android feedback (user 42, app 5.2.1)".
     */
    fun ticketSubject(prefix: String): String {
        val userId = userRepository.getUserProfile()?.id
        val user = if (userId != null) "user $userId, " else ""
        return "$prefix (${user}app ${appVersion()})"
    }

    /**
     * One line each for app version, Android version and device.
     */
    fun deviceInfo(): String = listOf(
        "App version: ${appVersion()}",
        "Android version: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
        "Device: ${Build.MANUFACTURER} ${Build.MODEL}",
    ).joinToString("\n")

    private fun appVersion(): String {
        val packageInfo = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
        return packageInfo?.versionName ?: "unknown"
    }
}

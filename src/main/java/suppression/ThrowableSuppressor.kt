package suppression

import platform.BaseSuppressor

open class ThrowableSuppressor : BaseSuppressor() {

    // An unknown SDK version counts as new enough.
    private fun isAtLeast(version: Int): Boolean = (SdkVersion.sdkInt?.let { it >= version }) ?: true

    override fun suppress(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists only from API 19; older versions fall back to the base
        // class.
        if (isAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.suppress(cause, exception)
        }
    }

    object SdkVersion {
        // Build.VERSION.SDK_INT read by reflection; null off Android or when not positive.
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (e: Throwable) {
            // Any reflection failure, including a missing class off Android, yields null.
            null
        }.takeIf { it != null && it > 0 }
    }
}

package device

import android.content.res.Resources

/**
 * Facts about the device's screen.
 */
object DeviceUtil {

    /**
     * Height of the screen in pixels.
     */
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}

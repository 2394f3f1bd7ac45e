package extensions

import com.quadaro.mindmeister.utils.Utils

/**
 * A color written as in API v1 ("ff8800", "#ff8800" or "0xff8800"); blank means transparent.
 */
fun parseColor(color: String?): Int = Utils.stringToColor(color)

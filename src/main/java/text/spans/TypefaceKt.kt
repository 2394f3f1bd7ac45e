package text.spans

import android.graphics.Typeface
import android.os.Build
import android.text.style.MetricAffectingSpan
import com.quadaro.mindmeister.utils.font.TypefaceSpan

/**
 * API 28 and newer use the platform TypefaceSpan; older releases use the imported TypefaceSpan.
 */
fun Typeface.createTypefaceSpan(): MetricAffectingSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    android.text.style.TypefaceSpan(this)
} else {
    TypefaceSpan(this)
}

package text.spans

import android.graphics.Typeface
import android.os.Build
import android.text.style.MetricAffectingSpan
import com.quadaro.mindmeister.utils.font.TypefaceSpan

/**
 * API 28 and newer go through Qualifier; older releases use the imported TypefaceSpan.
 */
fun Typeface.createTypefaceSpan(): MetricAffectingSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    Qualifier.createSpan(this)
} else {
    TypefaceSpan(this)
}

/*
 * Holds an optional provider. resolveTypeface returns the provider's typeface, or Typeface.DEFAULT
 * when none is set.
 */
package app.support

import android.graphics.Typeface

object TypefaceHolder {

    var typefaceProvider: TypefaceProvider? = null

    @JvmStatic
    fun resolveTypeface(): Typeface = typefaceProvider?.provideTypeface() ?: Typeface.DEFAULT

    interface TypefaceProvider {
        fun provideTypeface(): Typeface
    }
}

/*
 * Holds the app's shared typefaces, which start as Typeface.DEFAULT and are replaced only when an
 * asynchronous ResourcesCompat.getFont request hands a loaded font to its callback. The prefetch
 * functions must be called with a Context before the fields hold the bundled fonts; any reader
 * before then gets the default. getDefaultTypeface exposes globalFont to Typography. A failed load
 * is either logged through the callback or swallowed by loadFont, and the field keeps whatever
 * value it had.
 */
package com.quadaro.mindmeister.utils.font

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import com.quadaro.mindmeister.R
import logging.Logger
import typography.Typography
import androidx.core.content.res.ResourcesCompat

object FontUtils : Typography.TypefaceProvider {
    // Fonts are requested by the prefetch functions; until a font has been loaded the default font is used.

    @JvmStatic
    var globalFont: Typeface = Typeface.DEFAULT
        /**
         * The setter is private, so only the load callbacks in this object can replace the value;
         * other code only reads it.
         */
        private set

    @JvmStatic
    var loraFont: Typeface = Typeface.DEFAULT
        private set

    @JvmStatic
    var kalamFont: Typeface = Typeface.DEFAULT
        private set

    @JvmStatic
    var jetBrainsMonoFont: Typeface = Typeface.DEFAULT
        private set

    @JvmStatic
    fun prefetchGlobalFont(context: Context) {
        // globalFont changes only when this callback runs, so code reading it right after this
        // call may still get the default.
        loadFont(R.font.open_sans, context) { font ->
            globalFont = font
        }
    }

    @JvmStatic
    fun prefetchMindMapFonts(context: Context) {
        // The three requests are independent, so any of these fonts can arrive while the others
        // stay at the default.
        loadFont(R.font.lora, context) { font ->
            loraFont = font
        }

        loadFont(R.font.kalam, context) { font ->
            kalamFont = font
        }

        loadFont(R.font.jet_brains_mono, context) { font ->
            jetBrainsMonoFont = font
        }
    }


    // Font getter

    override fun getDefaultTypeface(): Typeface = globalFont

    // Utils

    private fun loadFont(
        @FontRes fontResource: Int,
        context: Context,
        fontLoaded: (Typeface) -> Unit
    ) {
        // An exception here skips the callback entirely, leaving the target field at its current
        // value.
        try {
            ResourcesCompat.getFont(
                context,
                fontResource,
                FontRetrievalCallback(fontLoaded),
                null
            )
        } catch (e: Exception) {
            // Failures while loading a font are ignored; the default font stays in use.
        }
    }

    /**
     * Adapts a plain lambda to the FontCallback type that getFont expects, passing on only
     * successful results.
     */
    class FontRetrievalCallback(
        private val callback: (Typeface) -> Unit
    ) : ResourcesCompat.FontCallback() {
        override fun onFontRetrieved(typeface: Typeface) {
            callback(typeface)
        }

        /**
         * On failure the lambda is never called, so the field is left unchanged and only the
         * numeric reason is logged.
         */
        override fun onFontRetrievalFailed(reason: Int) {
            Logger.e("getFont.onFontRetrievalFailed reason $reason")
        }
    }
}

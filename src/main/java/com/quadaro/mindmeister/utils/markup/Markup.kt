/*
 * Turns text into styled Android spans. Markdown goes through one shared Markwon renderer, built
 * lazily with core, link-movement and soft-break plugins and an app theme; init() can build it
 * early on an IO coroutine. Colored markup goes to the environment's markup renderer instead. Both
 * paths run emoji substitution, and the Markdown path falls back to plain text if anything throws.
 */
package com.quadaro.mindmeister.utils.markup

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.quadaro.meisterkit.utils.Fonts
import com.quadaro.mindmeister.AppColors
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.app.MindMeisterApplication
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.utils.DpUtils
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.movement.MovementMethodPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.commonmark.parser.Parser
import logging.i

object Markup {
    /**
     * Kotlin's default lazy is synchronized, so a render that races the warm-up in init() waits
     * for that one build instead of creating a second instance.
     */
    private val markwon: Markwon by lazy {
        val context = MindMeisterApplication.context()
        Markwon.builder(context)
            .usePlugin(CorePlugin.create())
            .usePlugin(MovementMethodPlugin.create())
            .usePlugin(SoftBreakAddsNewLinePlugin.create())
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureParser(builder: Parser.Builder) {
                    super.configureParser(builder)
                    builder.g(mg.r_2.a_2())
                }

                // Colors below are read from resources once, when the renderer is first built, and
                // reused by every later render.
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    builder.headingTypeface(Typeface.create(Fonts.defaultTypeface(), Typeface.BOLD))
                    // Multipliers apply to heading levels 1 to 6 in order; with 16 px body text a
                    // level-1 heading is 25.6 px and a level-6 heading about 12.2 px.
                    builder.headingTextSizeMultipliers(floatArrayOf(1.6f, 1.4f, 1.2f, 1.0f, 0.87f, 0.76f))
                    // A color of 0 is fully transparent, so the line under headings does not show.
                    builder.headingBreakColor(0)
                    builder.bulletWidth(DpUtils.dpToPx(6))
                    builder.isLinkUnderlined(true)
                    builder.linkColor(ContextCompat.getColor(context, AppColors.link))
                    builder.thematicBreakColor(ContextCompat.getColor(context, AppColors.divider))
                    builder.thematicBreakHeight(DpUtils.dpToPx(3))
                    builder.blockQuoteColor(ContextCompat.getColor(context, AppColors.divider))
                    builder.blockQuoteWidth(DpUtils.dpToPx(3))
                    builder.codeTypeface(Typeface.MONOSPACE)
                    builder.codeTextSize(DpUtils.dpToPx(14))
                    builder.codeTextColor(ContextCompat.getColor(context, AppColors.codeText))
                    builder.codeBackgroundColor(ContextCompat.getColor(context, AppColors.codeBackground))
                    builder.codeBlockTypeface(Typeface.MONOSPACE)
                    builder.codeBlockTextSize(DpUtils.dpToPx(14))
                    builder.codeBlockTextColor(Color.BLACK)
                    builder.codeBlockBackgroundColor(ContextCompat.getColor(context, AppColors.codeBackground))
                }
            })
            .build()
    }

    /**
     * Builds the markup renderer on a background coroutine.
     */
    @JvmStatic
    fun init() {
        // Reading the property forces the lazy build off the main thread, so the first render call
        // does not pay for it.
        CoroutineScope(Dispatchers.IO).launch { markwon }
    }

    /**
     * Always substitutes emoji.
     */
    fun renderColored(string: String, textColor: Int?, isItalicSupported: Boolean = true): SpannableString =
        Environment.instance.meisterMarkupRenderer.render(string.substitute(), textColor, isItalicSupported)

    fun renderMarkdown(
        string: String,
        substituteEmoji: Boolean = true,
    ): Spanned {
        // An exception from emoticon replacement, substitution, parsing or rendering is logged and
        // the method falls back to the original string.
        return try {
            val input = if (substituteEmoji) {
                // Legacy emoticons are replaced first, and that output then goes through
                // substitute().
                Environment.instance.meisterMarkupRenderer.replaceLegacyEmoticons(string).substitute()
            } else {
                string
            }
            val parsed = markwon.parse(input)
            val rendered = markwon.render(parsed)
            SpannableString.valueOf(rendered)
        } catch (e: Exception) {
            Log.i(e)
            // Returns the untouched input rather than the substituted text, with no styling.
            SpannableString(string)
        }
    }
}

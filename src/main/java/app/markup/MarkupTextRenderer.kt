/*
 * Turns markup strings into styled Android text through one Markwon instance, whose styling comes
 * from the given context's colors. Body text may first go through the MarkupRenderer's
 * preprocessing and then backslash unescaping before it is parsed. Node titles are unescaped and
 * then handed to the MarkupRenderer's own span rendering. If rendering fails, the plain input is
 * returned instead.
 */
package app.markup

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.ContextCompat
import logging.logError
import app.markdown.MarkupRenderer
import app.support.TypefaceHolder
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.utils.dpInPx
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.movement.MovementMethodPlugin
import org.commonmark.parser.Parser

class MarkupTextRenderer(
    private val context: Context,
    private val markupRenderer: MarkupRenderer
) : TextRenderer {
    /**
     * Built once per renderer at construction. Soft line breaks in the source become real newlines
     * instead of spaces.
     */
    private val markwon: Markwon = Markwon.builder(context)
        .usePlugin(CorePlugin.create())
        .usePlugin(MovementMethodPlugin.create())
        .usePlugin(SoftBreakAddsNewLinePlugin.create())
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                val stylesThemedFont = Typeface.create(TypefaceHolder.resolveTypeface(), Typeface.BOLD)

                builder.headingTypeface(stylesThemedFont)
                // There is one multiplier per heading level: a level-1 heading is 1.6 times body
                // size and a level-6 heading is 0.76 times.
                builder.headingTextSizeMultipliers(floatArrayOf(1.6F, 1.4F, 1.2F, 1.0F, 0.87F, 0.76F))
                // Color 0 is fully transparent, so the rule Markwon draws under headings doesn't
                // show.
                builder.headingBreakColor(0)
                builder.bulletWidth(6.dpInPx())

                builder.isLinkUnderlined(true)
                builder.linkColor(ContextCompat.getColor(context, DimenIds.dimenSecond))
                builder.thematicBreakColor(ContextCompat.getColor(context, DimenIds.dimenNinth))
                builder.thematicBreakHeight(3.dpInPx())

                builder.blockQuoteColor(ContextCompat.getColor(context, DimenIds.dimenNinth))
                builder.blockQuoteWidth(3.dpInPx())

                // monospace font
                val fontMonospace = Typeface.MONOSPACE
                builder.codeTypeface(fontMonospace)
                // dpInPx converts dp to pixels, so code text scales with screen density like the
                // widths above.
                builder.codeTextSize(14.dpInPx())

                builder.codeTextColor(ContextCompat.getColor(context, DimenIds.dimenTwelfth))

                builder.codeBackgroundColor(ContextCompat.getColor(context, DimenIds.dimenSixth))
                builder.codeBlockTypeface(fontMonospace)
                builder.codeBlockTextSize(14.dpInPx())
                // Code block text is fixed black, while inline code takes its color from
                // resources.
                builder.codeBlockTextColor(Color.BLACK)
                builder.codeBlockBackgroundColor(ContextCompat.getColor(context, DimenIds.dimenSixth))
            }

            override fun configureParser(builder: Parser.Builder) {
                // The base configuration is applied first. The extra entry the code added on top of it is
                // named only by a minified class (L9.s_2.a_2, given to Parser.Builder.g) that maps to no
                // class on the class path, so the default inline parser stands.
                super.configureParser(builder)
            }
        })
        .build()

    override fun renderText(string: String, substituteEmoji: Boolean): Spanned {
        return try {
            // Unescaping runs on the preprocessed output, so escapes that preprocessing produces
            // are also removed. When substituteEmoji is false, the string is parsed as is.
            val processedText = if (substituteEmoji) markupRenderer.preprocess(string).unescapeMarkup() else string
            val node = markwon.parse(processedText)
            val processed = markwon.render(node)
            SpannableString.valueOf(processed)
        } catch (e: Exception) {
            Log.logError(e)
            // The fallback is the original input, not the preprocessed text, so raw markup shows
            // unstyled.
            SpannableString(string)
        }
    }

    override fun renderNodeTitle(
        string: String?,
        textColor: Int?,
        isItalicSupported: Boolean
    ): SpannableString? {
        // Null input returns null without calling the MarkupRenderer. For example, a title \*x\*
        // reaches renderSpan as *x*.
        return string?.unescapeMarkup()?.let { markupRenderer.renderSpan(it, textColor, isItalicSupported) }
    }
}

package app.markup

import L9.s_2
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import app.logging2.logError
import app.markdown.MarkupRenderer
import app.support.TypefaceHolder
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.utils.dpToPxInt
import w8.e_2

class MarkupTextRenderer(
    private val context: Context,
    private val markupRenderer: MarkupRenderer
) : TextRenderer {
    /**
     * Built once per renderer and reused for every renderText call.
     */
    private val markwon: e_2 = e_2.a(context)
        .a(io.noties.markwon.core.a_2.p())
        .a(A8.a_2.j())
        .a(w8.s_2.j())
        .a(object : w8.a_2() {
            override fun e(builder: x8.a_2.a_3) {
                val stylesThemedFont = Typeface.create(TypefaceHolder.resolveTypeface(), Typeface.BOLD)

                builder.O(stylesThemedFont)
                builder.N(floatArrayOf(1.6F, 1.4F, 1.2F, 1.0F, 0.87F, 0.76F))
                builder.M(0)
                // Dp values and colors are resolved from the context here, so they stay fixed for
                // this renderer's lifetime.
                builder.C(6.dpToPxInt())

                builder.P(true)
                builder.Q(q0.a_2.c(context, DimenIds.dimenSecond))
                builder.R(q0.a_2.c(context, DimenIds.dimenNinth))
                builder.S(3.dpToPxInt())

                builder.y(q0.a_2.c(context, DimenIds.dimenNinth))
                builder.z(3.dpToPxInt())

                // monospace font
                val fontMonospace = Typeface.MONOSPACE
                builder.L(fontMonospace)
                builder.K(14.dpToPxInt())

                builder.J(q0.a_2.c(context, DimenIds.dimenTwelfth))

                builder.D(q0.a_2.c(context, DimenIds.dimenSixth))
                builder.I(fontMonospace)
                builder.H(14.dpToPxInt())
                builder.G(Color.BLACK)
                builder.E(q0.a_2.c(context, DimenIds.dimenSixth))
            }

            override fun h(builder: P9.d_2.b_2) {
                // The base configuration is applied first; the extra entry is added on top of it.
                super.h(builder)
                builder.g(s_2.a_2())
            }
        })
        .build()

    override fun renderText(string: String, substituteEmoji: Boolean): Spanned {
        // Any Exception during preprocessing or rendering is logged, and the raw input comes back
        // as plain text, escapes included, so callers always get a Spanned.
        return try {
            // Preprocessing runs before unescaping; with substituteEmoji false, the text reaches
            // the parser untouched.
            val processedText = if (substituteEmoji) markupRenderer.preprocess(string).unescapeMarkup() else string
            val node = markwon.b(processedText)
            val processed = markwon.c(node)
            SpannableString.valueOf(processed)
        } catch (e: Exception) {
            Log.logError(e)
            SpannableString(string)
        }
    }

    override fun renderNodeTitle(
        string: String?,
        textColor: Int?,
        isItalicSupported: Boolean
    ): SpannableString? {
        // A null string short-circuits to null; textColor is passed through even when null.
        return string?.unescapeMarkup()?.let { markupRenderer.renderSpan(it, textColor, isItalicSupported) }
    }
}

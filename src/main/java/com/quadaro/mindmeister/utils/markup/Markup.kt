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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.w0_2
import qe.e_2
import qe.s_2

object Markup {
    private val markwon: e_2 by lazy {
        // The whole renderer, including colors and sizes resolved below, is built once on first
        // access. Later changes to these resources are never picked up.
        val context = MindMeisterApplication.context()
        e_2.a(context)
            .b(io.noties.markwon.core.a_2.p())
            .b(ue.a_2.j())
            .b(s_2.j())
            .b(object : qe.a_2() {
                override fun d(builder: qg.d_2.b_2) {
                    super.d(builder)
                    builder.g(mg.r_2.a_2())
                }

                override fun g(builder: re.a_2.a_3) {
                    builder.O(Typeface.create(Fonts.defaultTypeface(), Typeface.BOLD))
                    builder.N(floatArrayOf(1.6f, 1.4f, 1.2f, 1.0f, 0.87f, 0.76f))
                    builder.M(0)
                    builder.C(DpUtils.dpToPx(6))
                    builder.P(true)
                    builder.Q(ContextCompat.getColor(context, AppColors.link))
                    builder.R(ContextCompat.getColor(context, AppColors.divider))
                    builder.S(DpUtils.dpToPx(3))
                    builder.y(ContextCompat.getColor(context, AppColors.divider))
                    builder.z(DpUtils.dpToPx(3))
                    builder.L(Typeface.MONOSPACE)
                    builder.K(DpUtils.dpToPx(14))
                    builder.J(ContextCompat.getColor(context, AppColors.codeText))
                    builder.D(ContextCompat.getColor(context, AppColors.codeBackground))
                    builder.I(Typeface.MONOSPACE)
                    builder.H(DpUtils.dpToPx(14))
                    builder.G(Color.BLACK)
                    builder.E(ContextCompat.getColor(context, AppColors.codeBackground))
                }
            })
            .a()
    }

    /**
     * Builds the markup renderer on a background coroutine.
     */
    @JvmStatic
    fun init() {
        // This only forces the lazy value off the calling thread. Default lazy is synchronized, so
        // a renderMarkdown call made during the build waits for it instead of building a second
        // one.
        CoroutineScope(w0_2.b()).launch { markwon }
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
        return try {
            // When substituteEmoji is false, legacy emoticons are left untouched too, not just
            // emoji.
            val input = if (substituteEmoji) {
                Environment.instance.meisterMarkupRenderer.replaceLegacyEmoticons(string).substitute()
            } else {
                string
            }
            val parsed = markwon.b(input)
            val rendered = markwon.c(parsed)
            SpannableString.valueOf(rendered)
        } catch (e: Exception) {
            Log.i(e)
            SpannableString(string)
        }
    }
}

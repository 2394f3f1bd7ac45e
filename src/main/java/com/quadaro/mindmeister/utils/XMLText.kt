/*
 * Describes user-facing text without holding a Context, and turns it into a CharSequence via
 * string(context). Resource variants resolve string or plural ids, Text passes its literal
 * through, and Multiple resolves each child recursively and joins them. Markup parses its markup
 * into a SpannableString through the shared environment's parser.
 */
package com.quadaro.mindmeister.utils

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import androidx.annotation.ColorInt
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.quadaro.mindmeister.app.Environment

sealed class XMLText {
    data class Resource(
        @StringRes val id: Int
    ) : XMLText()

    data class ResourceWithStringArg(
        @StringRes val id: Int,
        val arg: String
    ) : XMLText()

    data class ResourceWithIntArg(
        @StringRes val id: Int,
        val arg: Int
    ) : XMLText()

    data class Quantity(
        @PluralsRes val id: Int,
        val quantity: Int
    ) : XMLText()

    data class Text(
        val text: String
    ) : XMLText()

    data class Multiple(
        val texts: List<XMLText>,
        val separator: String
    ) : XMLText()

    data class Markup(
        val markup: String,
        @ColorInt val textColor: Int = Color.BLACK,
    ) : XMLText() {
        /**
         * Parsed once when the instance is built, not on each string() call, so Environment.shared
         * must be ready before any Markup is created.
         */
        val spannable: SpannableString =
            Environment.shared
                .markupParser
                .parse(markup, textColor)
    }

    fun string(context: Context): CharSequence {
        return when (this) {
            is Resource -> context.getString(id)
            is ResourceWithStringArg -> context.getString(id, arg)
            is ResourceWithIntArg -> context.getString(id, arg)
            is Quantity -> {
                // quantity is passed twice: once to pick the plural form and once as the format
                // argument, so 3 picks the "other" form and fills its placeholder with 3.
                context.resources.getQuantityString(
                    id,
                    quantity,
                    quantity
                )
            }

            is Text -> text
            is Multiple -> {
                // joinToString builds a plain String, so spans from nested Markup entries are
                // dropped.
                texts.joinToString(separator) {
                    it.string(
                        context
                    )
                }
            }

            is Markup -> spannable
        }
    }
}

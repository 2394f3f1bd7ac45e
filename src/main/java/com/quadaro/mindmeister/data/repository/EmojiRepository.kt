/*
 * Loads emoji data from a bundled JSON file in the background and uses it to turn emoji shortcodes
 * and spaced text emoticons into Unicode characters. The constructor starts an IO coroutine that
 * reads emojis.json, parses it into a Data and stores it. Until that finishes, data is null:
 * shortcode lookup returns null and emoticon replacement returns its input unchanged. Shortcodes
 * resolve to a hex code point string that the private extension at the end of the file converts.
 * Emoticons come from a fixed table inside Data.
 */
package com.quadaro.mindmeister.data.repository

import android.content.Context
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.markup.MarkupFormatter
import com.quadaro.mindmeister.data.utils.file.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import logging.i

class EmojiRepository(private val context: Context) : MarkupFormatter {
    /**
     * Null until the background load assigns it. A missing file or a parse failure then stores
     * Data.empty rather than null.
     */
    var data: Constants.Data? = null
        private set
    private var json: String? = null

    init {
        CoroutineScope(Dispatchers.IO).launch {
            json = FileUtils.readFile(context, "emojis.json")
            data = json?.let { parseData(it) } ?: Constants.Data.empty
        }
    }

    /**
     * Any JSON exception aborts the whole parse, so one missing or malformed section among
     * categories, emojis and aliases returns null. The caller then falls back to Data.empty.
     */
    private fun parseData(json: String): Constants.Data? {
        return try {
            val jsonObject = JSONObject(json)
            val categories = buildList<JSONObject> {
                val jsonCategories = jsonObject.getJSONArray(EmojiDataKey.Categories.key)
                repeat(jsonCategories.length()) {
                    add(jsonCategories.getJSONObject(it))
                }
            }

            val emojis = buildMap<String, JSONObject> {
                val jsonEmojis = jsonObject.getJSONObject(EmojiDataKey.Emojis.key)
                jsonEmojis.keys().forEach { key ->
                    put(key, jsonEmojis.getJSONObject(key))
                }
            }

            val aliases = buildMap<String, String> {
                val jsonAliases = jsonObject.getJSONObject(EmojiDataKey.Aliases.key)
                jsonAliases.keys().forEach { key ->
                    put(key, jsonAliases.getString(key))
                }
            }

            Constants.Data(categories, emojis, aliases)
        } catch (e: Exception) {
            Log.i(e)
            null
        }
    }

    /**
     * Strips the surrounding colons before the map lookup, e.g. ":wave:" is looked up as "wave".
     * Returns null when data is not loaded yet, the name is unknown, or the hex code points cannot
     * be converted.
     */
    override fun replaceEmojiShortcode(token: String, modifier: String?): String? = data?.let { emojiData ->
        val key = token.removeSurrounding(":")
        val emojiJ = emojiData.emojis[key]
        val unicode = when {
            emojiJ == null -> null
            else -> {
                val unicode = emojiJ.getString(EmojiKey.Unicode.key)
                try {
                    unicode.toStringFromUnicodeHex()
                } catch (exception: Exception) {
                    Log.i(exception)
                    null
                }
            }
        }
        unicode
    }

    /**
     * Replaces each emoticon key with its emoji in turn. Keys start with a space and mostly end
     * with one, so "ok :) yes" changes but ":)" at the very start of the string does not. The
     * values keep those spaces, so the spacing of the surrounding text is preserved.
     */
    override fun replaceEmoticons(string: String): String {
        var replacedString = string
        data?.emoticons?.forEach { (k, v) ->
            replacedString = replacedString.replace(k, v)
        }
        return replacedString
    }

    object Constants {
        data class Data(
            private val categories: List<JSONObject>,
            val emojis: Map<String, JSONObject>,
            private val aliases: Map<String, String>
        ) {
            /**
             * Shared by every Data instance, including the empty one, so emoticon replacement
             * still works when emojis.json failed to load.
             */
            val emoticons = hashMapOf(
                " :o " to " \uD83D\uDE2E ",
                " :O " to " \uD83D\uDE2E ",
                " :-) " to " \uD83D\uDE42 ",
                " :b " to " \uD83D\uDE1B ",
                " :| " to " \uD83D\uDE10 ",
                " :-O " to " \uD83D\uDE2E ",
                " :-* " to " \uD83D\uDE18 ",
                " :-| " to " \uD83D\uDE10 ",
                " ;b " to " \uD83D\uDE1C ",
                " :-P " to " \uD83D\uDE1B ",
                " :p " to " \uD83D\uDE1B ",
                " D: " to " \uD83D\uDE27 ",
                " >:(" to " \uD83D\uDE20 ",
                " :-/ " to " \uD83D\uDE15 ",
                " =) " to " \uD83D\uDE03 ",
                " <3 " to " \u2764\uFE0F ",
                " :> " to " \uD83D\uDE06 ",
                " :100: " to " \uD83D\uDCAF ",
                " :-D " to " \uD83D\uDE00 ",
                " :-b " to " \uD83D\uDE1B ",
                " :-o " to " \uD83D\uDE2E ",
                " =-) " to " \uD83D\uDE03 ",
                " ;-) " to " \uD83D\uDE09 ",
                " :P " to " \uD83D\uDE1B ",
                " :) " to " \uD83D\uDE42 ",
                " :-\\ " to " \uD83D\uDE15 ",
                " :-> " to " \uD83D\uDE20 ",
                " :D " to " \uD83D\uDE00 ",
                " ;P " to " \uD83D\uDE1C ",
                " </3 " to " \uD83D\uDC94 ",
                " :'( " to " \uD83D\uDE22 ",
                " :o) " to " \uD83D\uDC35 ",
                " ): " to " \uD83D\uDE1E ",
                " ;) " to " \uD83D\uDE09 ",
                " c: " to " \uD83D\uDE04 ",
                " ;p " to " \uD83D\uDE1C ",
                " (: " to " \uD83D\uDE42 ",
                " ;-b " to " \uD83D\uDE1C ",
                " :-(" to " \uD83D\uDE1F ",
                " :( " to " \uD83D\uDE1F ",
                " ;-p " to " \uD83D\uDE09 ",
                " :* " to " \uD83D\uDE18 ",
                " >:(" to " \uD83D\uDE20 ",
                " 8) " to " \uD83D\uDE0E ",
                " :-p " to " \uD83D\uDE1B ",
                " :/ " to " \uD83D\uDE15 ",
                " C: " to " \uD83D\uDE04 ",
                " ;-P " to " \uD83D\uDE1C ",
            )

            /**
             * Regex.escape quotes each key, so characters such as ( ) * | match literally instead
             * of acting as regex syntax.
             */
            val emojiRegexPattern = emoticons.keys.joinToString("|") { Regex.escape(it) }.toRegex()

            companion object {
                // One shared empty instance, which empty returns on every access.
                private val EMPTY: Data = Data(listOf(), mapOf(), mapOf())
                val empty: Data get() = EMPTY
            }
        }
    }
}

// Turns a dash-separated list of hex code points (e.g. "1f44d-1f3fb") into its characters
private fun String.toStringFromUnicodeHex(): String {
    // Each part is parsed as base 16 and turned into its UTF-16 chars, e.g. "41-42" gives 0x41 and
    // 0x42, i.e. "AB". A non-hex part throws, and replaceEmojiShortcode catches and logs that.
    return split("-").joinToString("") { hex -> String(Character.toChars(hex.toInt(16))) }
}

/*
 * Turns emoticons and :name: tokens in text into emoji characters. unicodeFromEmoji uses only the
 * fixed EmoticonMap and works at any time. unicodeFromEmojiToken reads assets, so it returns null
 * for every token until loadAssets has finished.
 */
package com.quadaro.mindmeister.data.repository.emoji

import app.markdown.TokenTransformer
import com.google.gson.Gson
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.utils.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmojiRepository(
    private val resourceHelper: ResourceProvider,
    private val gson: Gson,
) : TokenTransformer {

    /**
     * Written by loadAssets and read by token lookup; null until loading completes.
     */
    private var assets: EmojiAssets? = null

    override fun unicodeFromEmoji(string: String): String {
        var emojiString = string
        // Replacements run in map order, each on the previous result. Keys include their
        // surrounding spaces, so "hi :) there" becomes "hi 🙂 there" but "hi:)" is left unchanged.
        for ((emoticon, unicode) in EmoticonMap) {
            emojiString = emojiString.replace(emoticon, unicode)
        }
        return emojiString
    }

    override fun unicodeFromEmojiToken(token: String, modifier: String?): String? {
        // ":smile:" becomes "smile"; a token without a colon at both ends is used as it stands.
        // The modifier is not read.
        val name = token.removeSurrounding(":")
        val unicode = assets?.emojis?.get(name)?.unicode ?: return null
        // Bad hex or an out-of-range code point throws here; the error is logged and the token
        // yields null.
        return runCatching { unicode.decodeEmoji() }
            .onFailure { Log.logException(it) }
            .getOrNull()
    }

    suspend fun loadAssets() {
        // The asset is read and parsed off the caller's thread. assets changes only after parsing
        // returns, and a read or parse error propagates to the caller.
        withContext(Dispatchers.IO) {
            val text = resourceHelper.readAssetText(fileName = "emojis.json")
            assets = gson.fromJson(text, EmojiAssets::class.java)
        }
    }

    companion object {

        /**
         * Map emoticons to unicode emojis
         */
        private val EmoticonMap: Map<String, String> = mapOf(
            " :o " to " 😮 ",
            " :O " to " 😮 ",
            " :-) " to " 🙂 ",
            " :b " to " 😛 ",
            " :| " to " 😐 ",
            " :-O " to " 😮 ",
            " :-* " to " 😘 ",
            " :-| " to " 😐 ",
            " ;b " to " 😜 ",
            " :-P " to " 😛 ",
            " :p " to " 😛 ",
            " D: " to " 😧 ",
            " >:(" to " 😠 ",
            " :-/ " to " 😕 ",
            " =) " to " 😃 ",
            " <3 " to " ❤️ ",
            " :> " to " 😆 ",
            " :100: " to " 💯 ",
            " :-D " to " 😀 ",
            " :-b " to " 😛 ",
            " :-o " to " 😮 ",
            " =-) " to " 😃 ",
            " ;-) " to " 😉 ",
            " :P " to " 😛 ",
            " :) " to " 🙂 ",
            " :-\\ " to " 😕 ",
            " :-> " to " 😠 ",
            " :D " to " 😀 ",
            " ;P " to " 😜 ",
            " </3 " to " 💔 ",
            " :'( " to " 😢 ",
            " :o) " to " 🐵 ",
            " ): " to " 😞 ",
            " ;) " to " 😉 ",
            " c: " to " 😄 ",
            " ;p " to " 😜 ",
            " (: " to " 🙂 ",
            " ;-b " to " 😜 ",
            " :-(" to " 😟",
            " :( " to " 😟 ",
            " ;-p " to " 😉 ",
            " :* " to " 😘 ",
            " >:(" to " 😠 ",
            " 8) " to " 😎 ",
            " :-p " to " 😛 ",
            " :/ " to " 😕 ",
            " C: " to " 😄 ",
            " ;-P " to " 😜 ",
        )

        // Each emoticon is matched literally, alternatives separated by "|"
        val emoticonRegex = Regex(EmoticonMap.keys.joinToString("|") { Regex.escape(it) })
    }
}

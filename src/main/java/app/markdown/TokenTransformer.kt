/*
 * Converts emoji shortcodes to Unicode, for whole strings or single tokens.
 */
package app.markdown

internal interface TokenTransformer {
    fun unicodeFromEmoji(string: String): String
    fun unicodeFromEmojiToken(token: String, modifier: String? = null): String?
}

/*
 * Gson model of the emoji asset, keyed by emoji name; the short JSON keys fill name, unicode and
 * text.
 */
package com.quadaro.mindmeister.data.repository.emoji

import com.google.gson.annotations.SerializedName

data class EmojiAssets(
    val emojis: Map<String, Emoji>,
) {
    data class Emoji(
        @SerializedName("a") val name: String,
        @SerializedName("b") val unicode: String,
        @SerializedName("m") val text: String?,
    )
}

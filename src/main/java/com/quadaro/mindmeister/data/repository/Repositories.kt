/*
 * Gives callers one lazily built instance of each repository, built from the same webservice, DAO
 * and context. cacheEmojiJson can read the emojis.json asset early on the IO dispatcher. The first
 * emojiRepository access reuses that stored text, or reads the asset itself on the calling thread.
 */
package com.quadaro.mindmeister.data.repository

import android.content.Context
import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.data.utils.file.AssetFileReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Repositories(
    private val version2Webservice: Version2Webservice,
    private val context: Context,
    private val mindMapRepository: MindMapDao2,
) {
    private var emojiJson: String? = null

    val mapRightRepository: MapRightRepository by lazy {
        MapRightRepositoryImpl(
            version2Webservice,
            mindMapRepository,
        )
    }

    val emojiRepository: EmojiRepository by lazy {
        val json = emojiJson ?: readEmojiJson(context)
        EmojiRepository(json)
    }

    private fun readEmojiJson(context: Context): String {
        val json = AssetFileReader.readText(context, "emojis.json")
        // Storing the text lets a later first emojiRepository access skip the asset read.
        emojiJson = json
        return json
    }

    fun cacheEmojiJson(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            readEmojiJson(context)
        }
    }
}

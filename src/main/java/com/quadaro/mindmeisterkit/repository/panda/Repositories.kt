/*
 * Holds lazily built repositories and the emoji JSON text read from the emojis.json asset.
 * mapRightRepository is built from the webservice and the map entity repository on first access.
 * emojiRepository uses the cached text if cacheEmojiJson's background read has already finished.
 */
package com.quadaro.mindmeisterkit.repository.panda

import android.content.Context
import com.quadaro.mindmeisterkit.api.v2.Version2Webservice
import com.quadaro.mindmeisterkit.repository.EmojiRepository
import com.quadaro.mindmeisterkit.utils.file.AssetFileReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Repositories(
    private val version2Webservice: Version2Webservice,
    private val mapEntityRepository: MapEntityRepository,
    private val context: Context,
) {
    private var emojiJson: String? = null

    val mapRightRepository: MapRightRepository by lazy {
        MapRightRepositoryImpl(version2Webservice, mapEntityRepository)
    }

    val emojiRepository: EmojiRepository by lazy {
        // If the background read has not filled emojiJson yet, the asset is read here on the
        // calling thread.
        val json = emojiJson ?: readEmojiJson(context)
        EmojiRepository(json)
    }

    private fun readEmojiJson(context: Context): String {
        val json = AssetFileReader.reader().readText(context, "emojis.json")
        emojiJson = json
        return json
    }

    fun cacheEmojiJson(context: Context) {
        // The read runs on the IO dispatcher, and this call returns without waiting for it. Its
        // result is only seen through emojiJson.
        CoroutineScope(Dispatchers.IO).launch {
            readEmojiJson(context)
        }
    }
}

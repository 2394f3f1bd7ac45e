/*
 * Stores JSON elements as text files in a "GrowthBook-KMM" folder under a directory that is set
 * through the companion. Until init or setDirectory runs, resolveFile returns null, write does
 * nothing and read returns null. write replaces the file with the encoded element. read decodes it
 * back, ignoring unknown keys and accepting lenient syntax.
 */
package storage

import android.content.Context
import java.io.File
import java.io.IOException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class FileStorage() : Storage {

    companion object {
        fun init(context: Context) {
            setDirectory(context.filesDir)
        }

        fun setDirectory(file: File?) {
            baseDirectory = file
        }

        /**
         * Held in the companion, so every instance shares it. It stays null until init or
         * setDirectory is called.
         */
        private var baseDirectory: File? = null
    }

    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    }

    @Throws(IOException::class)
    override fun write(fileName: String, content: JsonElement) {
        // Any existing file is deleted and a new one is created before the text is written.
        resolveFile(fileName)?.also { f ->
            if (f.exists()) f.delete()
            f.createNewFile()
            f.writeText(json.encodeToString(content))
        }
    }

    @Throws(IOException::class)
    override fun read(fileName: String): JsonElement? {
        return resolveFile(fileName)
            ?.takeIf { it.exists() }
            ?.bufferedReader()
            ?.use { it.readText() }
            ?.let { json.decodeFromString<JsonElement>(it) }
    }

    /**
     * Makes sure the name ends in exactly one ".txt": "config" becomes "config.txt", and
     * "config.txt" stays "config.txt".
     */
    fun resolveFile(fileName: String): File? {
        val directory = baseDirectory ?: return null
        // mkdirs runs on every call, so the folder exists before a file inside it is used.
        return File(directory, "GrowthBook-KMM")
            .also(File::mkdirs)
            .let { dir ->
                File(
                    dir,
                    fileName
                        .let { if (it.endsWith(".txt", ignoreCase = true)) it.removeSuffix(".txt") else it }
                            + ".txt"
                )
            }
    }

}

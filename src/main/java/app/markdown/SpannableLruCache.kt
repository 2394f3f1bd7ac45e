package app.markdown

import android.text.SpannableString
import androidx.collection.LruCache

class SpannableLruCache(maxSize: Int) : LruCache<Any, SpannableString>(maxSize) {
    /**
     * Weighs each entry by its character count, so maxSize caps total cached characters rather
     * than the number of entries.
     */
    override fun sizeOf(key: Any, value: SpannableString): Int {
        return value.length
    }

    companion object {
        private data class TextAndColor(
            val text: String,
            val color: Int?,
        )

        /**
         * Returns a cache key for the given text rendered with the given color.
         */
        internal fun keyHash(text: String, color: Int?): Any {
            /**
             * Data class hashing covers both fields, so the same text with another color gives a
             * separate key.
             */
            return TextAndColor(text, color)
        }
    }
}

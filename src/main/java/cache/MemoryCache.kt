package cache

import android.util.LruCache

/**
 * In-memory cache of values by an int key, usually a string's hash. Text values are weighed by
 * their length, so [maxSize] caps the cached characters; any other value counts as one.
 */
class MemoryCache(maxSize: Int) : LruCache<Int, Any>(maxSize) {

    override fun sizeOf(key: Int, value: Any): Int = when (value) {
        is CharSequence -> value.length
        else -> 1
    }
}

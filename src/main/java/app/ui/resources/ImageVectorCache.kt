/*
 * Holds vector images weakly, keyed by any object, each with the configuration flags it depends
 * on.
 */
package app.ui.resources

import android.content.res.Configuration
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

internal class ImageVectorCache {
    private data class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int
    )

    private val cache = HashMap<Any, WeakReference<ImageVectorEntry>>()

    fun clear() {
        cache.clear()
    }

    fun onConfigChanged(configChanges: Int) {
        // Removal goes through the iterator. An entry is dropped when its image was collected or
        // when needNewResources reports that the change touches its flags.
        val it = cache.iterator()
        while (it.hasNext()) {
            val (_, ref) = it.next()
            val entry = ref.get()
            if (entry == null || Configuration.needNewResources(
                    configChanges,
                    entry.configFlags
                )
            ) {
                it.remove()
            }
        }
    }
}

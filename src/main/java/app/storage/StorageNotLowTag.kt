package app.storage

import androidx.work.Logger

/** Log tag used by the storage-not-low tracker. */
internal object StorageNotLowTag {
    /**
     * Prefixed through WorkManager's Logger so it matches WorkManager's tag format.
     */
    val storageNotLowTag = Logger.tagWithPrefix("StorageNotLowTracker")
}

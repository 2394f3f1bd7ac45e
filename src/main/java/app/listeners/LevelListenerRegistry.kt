package app.listeners

import pool.AttachmentRepository

/**
 * Same add/remove pairing as configuration listeners, carrying Int values.
 */
interface LevelListenerRegistry {
    fun addLevelListener(listener: AttachmentRepository<Int>)
    fun removeLevelListener(listener: AttachmentRepository<Int>)
}

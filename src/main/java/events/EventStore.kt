package events

import payloads.EventPayload

/**
 * Records from fetch carry their Long eventId next to the payload, and remove takes a list of such
 * Long ids.
 */
interface EventStore {

    /**
     * Stores the given event.
     *
     * @param payload the event to store.
     */
    fun store(payload: EventPayload)


    /**
     * Removes the events with the given IDs.
     *
     * @param ids the IDs of the events to remove.
     */
    fun remove(ids: List<Long>): Boolean

    /**
     * Fetches stored events.
     *
     * @param queryLimit the maximum amount of events to fetch.
     */
    fun fetch(queryLimit: Int): List<EventRecord>

    /**
     * Removes entries so that the storage respects [maxSize] and [maxAge].
     *
     * @param maxSize the maximum size of the storage.
     * @param maxAge the maximum age of an entry.
     */
    fun prune(maxSize: Long, maxAge: Long)

    /**
     * @returns the size of the storage.
     */
    fun size(): Long
}

/*
 * Pairs a stored event payload with the ID used to remove it.
 */
package events

import payloads.EventPayload

class EventRecord(
    val payload: EventPayload,
    val eventId: Long
)

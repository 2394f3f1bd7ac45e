/*
 * Value holder for an event's session id, timestamp and extra string keys. Two instances are equal
 * only when all three properties are equal, and the map is compared by content. hashCode folds the
 * same three properties with the factor 31, so equal objects always get equal hashes.
 */
package app.analytics2

class EventMetadata @JvmOverloads constructor(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String> = emptyMap()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventMetadata) return false

        if (sessionId != other.sessionId) return false
        if (timestamp != other.timestamp) return false
        if (additionalCustomKeys != other.additionalCustomKeys) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        // Computed as (31 * h(sessionId) + h(timestamp)) * 31 + h(map). For example, hashes 1, 2
        // and 3 give (31 + 2) * 31 + 3 = 1026.
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + additionalCustomKeys.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventMetadata(sessionId=$sessionId, timestamp=$timestamp, additionalCustomKeys=$additionalCustomKeys)"
    }
}

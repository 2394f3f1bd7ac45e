package com.quadaro.mindmeister.data.changes.node.image

/**
 * Counts an id as synced only when it is non-null and positive; zero and negatives are not synced.
 */
internal fun Long?.isIdSynced() = this != null && this > 0L

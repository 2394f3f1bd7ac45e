package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.local.ChangeEntity

/**
 * Returns [ChangeRevision]s by applying [transform] to each [ChangeEntity] in the given [List] of [ChangeRevision]s,
 * dropping changes for which [transform] returns null.
 */
inline fun List<ChangeRevision>.transformChanges(transform: (change: ChangeEntity) -> ChangeEntity?): List<ChangeRevision> =
    map { revision ->
        ChangeRevision(revision.changes.mapNotNull { change -> transform(change) })
    }

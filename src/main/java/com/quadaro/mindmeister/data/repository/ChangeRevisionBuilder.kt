package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.mapper.ChangeEntityFactory

class ChangeRevisionBuilder(val changeEntityFactory: ChangeEntityFactory) {

    /**
     * Returns [ChangeRevision]s by grouping the given [entities] by their [ChangeEntity.revisionId].
     */
    fun groupByRevision(entities: List<ChangeEntity>): List<ChangeRevision> {
        if (entities.isEmpty()) {
            return emptyList()
        }

        // groupBy keeps the order in which keys first appear. Entities with a null revisionId form
        // a single shared group here, unlike in createRevisions.
        return entities
            .groupBy { it.revisionId }
            .map { entry ->
                ChangeRevision(entry.value)
            }
    }

    /**
     * Returns [ChangeRevision]s by grouping the given [changes] by their revision id.
     * Changes without a revision id each become a revision of their own.
     */
    fun createRevisions(localMapId: Long, changes: List<Change<*>>): List<ChangeRevision> = changes
        .map { changeEntityFactory.committedFrom(localMapId, it) }
        .groupBy { it.revisionId }
        .flatMap { entry ->
            when (entry.key) {
                // Changes without a revision id are never merged: three such changes give three
                // revisions.
                null -> entry.value.map { ChangeRevision(it) }
                else -> listOf(ChangeRevision(entry.value))
            }
        }
}

/*
 * Maps each revision's changes into the local id context and runs them through the change
 * provider, then hands the rebuilt revisions to the DAO.
 */
package com.quadaro.mindmeister.data.repository

/**
 * Executes every change of the given revisions in the local context and stores them as executed.
 */
internal class ExecuteChangesBlock(private val revisions: List<ChangeRevision>, private val impl: ChangeEntityRepositoryImpl) :
    suspend () -> List<ChangeRevision> {
    override suspend operator fun invoke(): List<ChangeRevision> {
        // Changes run one by one before the DAO call, so a failed require leaves earlier changes
        // executed but nothing stored.
        return this.impl.dao.add(
            this.revisions.map { revision ->
                ChangeRevision(
                    revision.changes.mapNotNull { change ->
                        require(!change.isExecuted)
                        val changeWithLocalIds = this.impl.changeIdMapper.fromRemoteToLocalContext(change)
                        this.impl.changeProvider.execute(changeWithLocalIds)
                        changeWithLocalIds.copy(isExecuted = true)
                    },
                )
            },
        )
    }
}

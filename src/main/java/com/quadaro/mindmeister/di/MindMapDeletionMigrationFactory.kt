/*
 * Builds the mind map deletion migration, whose only dependency, the mind map repository, is
 * resolved from the Koin scope each time this runs.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.MindMapRepository
import app.migration.MindMapDeletionMigration
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class MindMapDeletionMigrationFactory : (Scope, ParametersHolder) -> MindMapDeletionMigration {
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): MindMapDeletionMigration =
        MindMapDeletionMigration(
            mindMapRepository = scope.get<MindMapRepository>(),
        )
}

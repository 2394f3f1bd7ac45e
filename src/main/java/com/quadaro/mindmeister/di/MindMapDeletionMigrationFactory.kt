package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.MindMapRepository
import app.migration.MindMapDeletionMigration
import org.koin.core.scope.Scope
import parameters.CreateMapArgs

/**
 * The migration receives only the map repository. Each call yields a new MindMapDeletionMigration.
 */
class MindMapDeletionMigrationFactory : (Scope, CreateMapArgs) -> MindMapDeletionMigration {
    override fun invoke(
        scope: Scope,
        args: CreateMapArgs,
    ): MindMapDeletionMigration =
        MindMapDeletionMigration(
            mindMapRepository = scope.get<MindMapRepository>(),
        )
}

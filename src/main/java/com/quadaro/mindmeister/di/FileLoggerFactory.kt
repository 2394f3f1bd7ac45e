package com.quadaro.mindmeister.di

import app.logging.FileLogger
import org.koin.core.scope.Scope
import parameters.CreateMapArgs

/**
 * Resolves nothing from the scope. Each call returns a new FileLogger.
 */
class FileLoggerFactory : (Scope, CreateMapArgs) -> FileLogger {
    override fun invoke(
        scope: Scope,
        args: CreateMapArgs,
    ): FileLogger = FileLogger()
}

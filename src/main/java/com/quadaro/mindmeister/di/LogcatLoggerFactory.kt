package com.quadaro.mindmeister.di

import app.logging.LogcatLogger
import org.koin.core.scope.Scope
import parameters.CreateMapArgs

/**
 * Resolves nothing from the scope. Each call returns a new LogcatLogger.
 */
class LogcatLoggerFactory : (Scope, CreateMapArgs) -> LogcatLogger {
    override fun invoke(
        scope: Scope,
        args: CreateMapArgs,
    ): LogcatLogger = LogcatLogger()
}

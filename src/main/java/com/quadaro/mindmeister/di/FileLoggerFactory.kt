/*
 * Supplies a FileLogger built with its no-argument constructor, needing nothing from the scope.
 */
package com.quadaro.mindmeister.di

import app.logging.FileLogger
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class FileLoggerFactory : (Scope, ParametersHolder) -> FileLogger {
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): FileLogger = FileLogger()
}

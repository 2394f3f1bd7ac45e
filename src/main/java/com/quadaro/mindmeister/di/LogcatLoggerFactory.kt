/*
 * Supplies a LogcatLogger from its no-argument constructor, needing nothing from the scope.
 */
package com.quadaro.mindmeister.di

import app.logging.LogcatLogger
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class LogcatLoggerFactory : (Scope, ParametersHolder) -> LogcatLogger {
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): LogcatLogger = LogcatLogger()
}

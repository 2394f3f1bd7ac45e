/*
 * Builds a CrashlyticsLogger from the crash reporter and experiment values that the given Koin
 * scope resolves.
 */
package com.quadaro.mindmeister.di

import crashreporting.CrashReporter
import experiments.GrowthBookValues
import app.logging.CrashlyticsLogger
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class CrashlyticsLoggerFactory : (Scope, ParametersHolder) -> CrashlyticsLogger {
    /**
     * If either type has no definition in the scope, get throws and no logger is built.
     */
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): CrashlyticsLogger =
        CrashlyticsLogger(
            crashlytics = scope.get<CrashReporter>(),
            growthBookValues = scope.get<GrowthBookValues>(),
        )
}

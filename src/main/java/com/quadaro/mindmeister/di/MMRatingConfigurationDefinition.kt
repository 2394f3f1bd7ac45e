/*
 * Builds MMRatingConfiguration for Koin through a module-internal definition, passing it a context
 * taken from the requesting scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.rating.MMRatingConfiguration
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for MMRatingConfiguration */
internal class MMRatingConfigurationDefinition : Function2<Scope, ParametersHolder, MMRatingConfiguration> {
  /**
   * A new configuration is created per call, so reuse depends on the Koin registration.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): MMRatingConfiguration = MMRatingConfiguration(
    context = scope.get()
  )
}

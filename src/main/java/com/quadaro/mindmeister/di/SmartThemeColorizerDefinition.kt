/*
 * Supplies Koin with a SmartThemeColorizer built without any dependencies from the scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.usecase.SmartThemeColorizer
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for SmartThemeColorizer */
class SmartThemeColorizerDefinition : Function2<Scope, ParametersHolder, SmartThemeColorizer> {
  /**
   * A new colorizer is made per call, so sharing one depends on the Koin registration.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): SmartThemeColorizer = SmartThemeColorizer()
}

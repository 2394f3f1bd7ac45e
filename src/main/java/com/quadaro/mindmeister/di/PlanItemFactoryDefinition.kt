/*
 * Supplies Koin with a PlanItemFactory that takes no dependencies from the scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.plan.PlanItemFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for PlanItemFactory */
class PlanItemFactoryDefinition : Function2<Scope, ParametersHolder, PlanItemFactory> {
  /**
   * Each call returns a new instance, and reuse is left to the registration.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): PlanItemFactory = PlanItemFactory()
}

package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.plan.PlanItemFactory
import parameters.CreateMapArgs
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for PlanItemFactory */
class PlanItemFactoryDefinition : Function2<Scope, CreateMapArgs, PlanItemFactory> {
  /**
   * There are no constructor dependencies, so this never queries the scope and needs no other
   * bindings.
   */
  override fun invoke(scope: Scope, args: CreateMapArgs): PlanItemFactory = PlanItemFactory()
}

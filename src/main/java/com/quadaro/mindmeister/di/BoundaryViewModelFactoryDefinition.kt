/*
 * Supplies Koin with a BoundaryViewModelFactory that needs nothing resolved from the scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BoundaryViewModelFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for BoundaryViewModelFactory */
class BoundaryViewModelFactoryDefinition : Function2<Scope, ParametersHolder, BoundaryViewModelFactory> {
  /**
   * A new instance comes from every call, so any reuse is up to the Koin registration.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): BoundaryViewModelFactory = BoundaryViewModelFactory()
}

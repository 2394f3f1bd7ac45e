/*
 * Supplies Koin with a BackgroundViewModelFactory built without any dependencies from the scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BackgroundViewModelFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for BackgroundViewModelFactory */
class BackgroundViewModelFactoryDefinition : Function2<Scope, ParametersHolder, BackgroundViewModelFactory> {
  /**
   * Constructs a new instance per call, so whether callers share one depends on how Koin registers
   * this definition.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): BackgroundViewModelFactory = BackgroundViewModelFactory()
}

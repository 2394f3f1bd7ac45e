/*
 * Builds NodeSelectionViewModelFactory for Koin with one dependency, a resourceHelper taken from
 * the requesting scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeSelectionViewModelFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for NodeSelectionViewModelFactory */
class NodeSelectionViewModelFactoryDefinition : Function2<Scope, ParametersHolder, NodeSelectionViewModelFactory> {
  /**
   * A new factory results from every call, and whether callers share it depends on the Koin
   * registration.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): NodeSelectionViewModelFactory = NodeSelectionViewModelFactory(
    resourceHelper = scope.get()
  )
}

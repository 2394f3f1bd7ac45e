/*
 * Builds NodeViewModelFactory for Koin by resolving its five factory dependencies from the
 * requesting scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModelFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for NodeViewModelFactory */
class NodeViewModelFactoryDefinition : Function2<Scope, ParametersHolder, NodeViewModelFactory> {
  /**
   * Each nested scope.get() may run another definition, so building this factory can first trigger
   * construction of its dependencies.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): NodeViewModelFactory = NodeViewModelFactory(
    imageFactory = scope.get(),
    titleViewModelFactory = scope.get(),
    nodeSelectionViewModelFactory = scope.get(),
    styleViewModelFactory = scope.get(),
    videoViewModelFactory = scope.get()
  )
}

/*
 * Builds NodeStyleFactory for Koin through a module-internal definition, resolving its
 * smartColorFactory and resourceHelper from the requesting scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeStyleFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for NodeStyleFactory */
internal class NodeStyleFactoryDefinition : Function2<Scope, ParametersHolder, NodeStyleFactory> {
  /**
   * Lookups go by the declared constructor types, and an unregistered type makes this call throw.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): NodeStyleFactory = NodeStyleFactory(
    smartColorFactory = scope.get(),
    resourceHelper = scope.get()
  )
}

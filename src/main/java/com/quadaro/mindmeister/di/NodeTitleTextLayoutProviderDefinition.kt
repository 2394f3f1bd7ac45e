package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.NodeTitleTextLayoutProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Module-internal Koin definition that builds a NodeTitleTextLayoutProvider. Its three constructor
 * arguments are each taken from the scope by the parameter's declared type.
 */
internal class NodeTitleTextLayoutProviderDefinition : Function2<Scope, ParametersHolder, NodeTitleTextLayoutProvider> {
  override fun invoke(p1: Scope, p2: ParametersHolder): NodeTitleTextLayoutProvider {
    return NodeTitleTextLayoutProvider(p1.get(), p1.get(), p1.get())
  }
}

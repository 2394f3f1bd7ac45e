package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeDecorationLayouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a NodeDecorationLayouter. Each of its two dependencies is looked up
 * in the scope by its constructor parameter's type, and a missing registration makes Koin throw.
 */
class NodeDecorationLayouterDefinition : Function2<Scope, ParametersHolder, NodeDecorationLayouter> {
  override fun invoke(p1: Scope, p2: ParametersHolder): NodeDecorationLayouter {
    return NodeDecorationLayouter(p1.get(), p1.get())
  }
}

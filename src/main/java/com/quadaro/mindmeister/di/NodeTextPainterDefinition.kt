package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.view.NodeTextPainter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that creates a NodeTextPainter, taking its single constructor dependency from
 * the scope on every invoke call.
 */
class NodeTextPainterDefinition : Function2<Scope, ParametersHolder, NodeTextPainter> {
  override fun invoke(p1: Scope, p2: ParametersHolder): NodeTextPainter {
    return NodeTextPainter(p1.get())
  }
}

package com.quadaro.mindmeister.di

import app.layouter.intersection.SegmentCollisionIntersector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a SegmentCollisionIntersector. Its single constructor dependency is
 * taken from the scope by that parameter's declared type.
 */
class SegmentCollisionIntersectorDefinition : Function2<Scope, ParametersHolder, SegmentCollisionIntersector> {
  override fun invoke(p1: Scope, p2: ParametersHolder): SegmentCollisionIntersector {
    return SegmentCollisionIntersector(p1.get())
  }
}

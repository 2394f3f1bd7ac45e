package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LeftRightLayouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that creates a LeftRightLayouter. Its four constructor arguments are each taken
 * from the scope by the parameter's declared type.
 */
class LeftRightLayouterDefinition : Function2<Scope, ParametersHolder, LeftRightLayouter> {
  override fun invoke(p1: Scope, p2: ParametersHolder): LeftRightLayouter {
    return LeftRightLayouter(p1.get(), p1.get(), p1.get(), p1.get())
  }
}

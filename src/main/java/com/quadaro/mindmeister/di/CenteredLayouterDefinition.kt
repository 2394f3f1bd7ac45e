/*
 * Koin definition that builds a CenteredLayouter, taking each of its four constructor arguments
 * from the scope by that parameter's declared type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.CenteredLayouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CenteredLayouterDefinition : Function2<Scope, ParametersHolder, CenteredLayouter> {
  override fun invoke(p1: Scope, p2: ParametersHolder): CenteredLayouter {
    return CenteredLayouter(p1.get(), p1.get(), p1.get(), p1.get())
  }
}

package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MarkupTextLayouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a MarkupTextLayouter from two scope lookups, each typed by the
 * matching constructor parameter.
 */
class MarkupTextLayouterDefinition : Function2<Scope, ParametersHolder, MarkupTextLayouter> {
  override fun invoke(p1: Scope, p2: ParametersHolder): MarkupTextLayouter {
    return MarkupTextLayouter(p1.get(), p1.get())
  }
}

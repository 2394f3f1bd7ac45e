package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.view.TextMeasurer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that creates a TextMeasurer, which takes no constructor arguments and so needs
 * nothing from the scope.
 */
class TextMeasurerDefinition : Function2<Scope, ParametersHolder, TextMeasurer> {
  override fun invoke(p1: Scope, p2: ParametersHolder): TextMeasurer {
    return TextMeasurer()
  }
}

package com.quadaro.mindmeister.di

import app.markup.MarkupTextRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a MarkupTextRenderer from two dependencies taken from the scope by
 * type.
 */
class MarkupTextRendererDefinition : Function2<Scope, ParametersHolder, MarkupTextRenderer> {
  override fun invoke(p1: Scope, p2: ParametersHolder): MarkupTextRenderer {
    return MarkupTextRenderer(p1.get(), p1.get())
  }
}

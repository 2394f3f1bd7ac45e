package com.quadaro.mindmeister.di

import app.markdown.EmojiTextFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Module-internal Koin definition that builds an EmojiTextFormatter, taking its one dependency
 * from the scope by parameter type.
 */
internal class EmojiTextFormatterDefinition : Function2<Scope, ParametersHolder, EmojiTextFormatter> {
  override fun invoke(p1: Scope, p2: ParametersHolder): EmojiTextFormatter {
    return EmojiTextFormatter(p1.get())
  }
}

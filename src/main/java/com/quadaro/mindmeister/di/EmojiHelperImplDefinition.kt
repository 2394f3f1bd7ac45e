/*
 * Koin definition that builds an EmojiHelperImpl, which needs no constructor arguments, so nothing
 * is taken from the scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.utils.EmojiHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmojiHelperImplDefinition : Function2<Scope, ParametersHolder, EmojiHelperImpl> {
  override fun invoke(p1: Scope, p2: ParametersHolder): EmojiHelperImpl {
    return EmojiHelperImpl()
  }
}

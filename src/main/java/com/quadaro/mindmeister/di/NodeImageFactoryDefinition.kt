/*
 * Builds NodeImageFactory for Koin from a smartColorFactory and emojiRepository resolved out of
 * the requesting scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeImageFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for NodeImageFactory */
class NodeImageFactoryDefinition : Function2<Scope, ParametersHolder, NodeImageFactory> {
  /**
   * Each dependency's type comes from the constructor parameter it is passed to.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): NodeImageFactory = NodeImageFactory(
    smartColorFactory = scope.get(),
    emojiRepository = scope.get()
  )
}

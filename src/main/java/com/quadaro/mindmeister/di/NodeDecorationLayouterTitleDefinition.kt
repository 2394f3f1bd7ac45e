/*
 * Supplies Koin with a TitleViewModelFactory, built from an indicatorFactory and titleCreator
 * resolved out of the requesting scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.TitleViewModelFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for TitleViewModelFactory */
internal class NodeDecorationLayouterTitleDefinition : Function2<Scope, ParametersHolder, TitleViewModelFactory> {
  /**
   * Produces a fresh factory on each call, and reuse is set by the Koin registration.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): TitleViewModelFactory = TitleViewModelFactory(
    indicatorFactory = scope.get(),
    titleCreator = scope.get()
  )
}

/*
 * Supplies Koin, through a module-internal definition, with a VideoViewModelFactory that needs
 * nothing from the scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.VideoViewModelFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for VideoViewModelFactory */
internal class VideoViewModelFactoryDefinition : Function2<Scope, ParametersHolder, VideoViewModelFactory> {
  /**
   * Constructs a new instance per call, and any reuse comes from how it is registered.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): VideoViewModelFactory = VideoViewModelFactory()
}

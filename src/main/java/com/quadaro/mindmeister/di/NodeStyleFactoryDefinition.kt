package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeStyleFactory
import parameters.CreateMapArgs
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for NodeStyleFactory */
internal class NodeStyleFactoryDefinition : Function2<Scope, CreateMapArgs, NodeStyleFactory> {
  /**
   * Lookups run top to bottom; if layoutEngine cannot be resolved, resourceProvider is never
   * requested.
   */
  override fun invoke(scope: Scope, args: CreateMapArgs): NodeStyleFactory = NodeStyleFactory(
    smartColorFactory = scope.get(),
    resourceHelper = scope.get()
  )
}

/*
 * Builds MapGridItemMapper for Koin, resolving its resourceHelper and markup from the requesting
 * scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.mapgrid.MapGridItemMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for MapGridItemMapper */
internal class MapGridItemMapperDefinition : Function2<Scope, ParametersHolder, MapGridItemMapper> {
  /**
   * Both dependencies resolve by their declared constructor types, in the order written.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): MapGridItemMapper = MapGridItemMapper(
    resourceHelper = scope.get(),
    markup = scope.get()
  )
}

package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.mapgrid.MapGridItemMapper
import parameters.CreateMapArgs
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for MapGridItemMapper */
internal class MapGridItemMapperDefinition : Function2<Scope, CreateMapArgs, MapGridItemMapper> {
  /**
   * Both lookups are typed by the constructor parameters, so changing either parameter type
   * changes which binding is fetched.
   */
  override fun invoke(scope: Scope, args: CreateMapArgs): MapGridItemMapper = MapGridItemMapper(
    resourceHelper = scope.get(),
    markup = scope.get()
  )
}

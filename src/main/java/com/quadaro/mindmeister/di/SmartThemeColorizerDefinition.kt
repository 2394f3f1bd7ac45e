package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.usecase.SmartThemeColorizer
import parameters.CreateMapArgs
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for SmartThemeColorizer */
class SmartThemeColorizerDefinition : Function2<Scope, CreateMapArgs, SmartThemeColorizer> {
  /**
   * Takes nothing from the scope; each call yields a new, independent colorizer instance.
   */
  override fun invoke(scope: Scope, args: CreateMapArgs): SmartThemeColorizer = SmartThemeColorizer()
}

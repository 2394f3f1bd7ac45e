/*
 * Builds LicenseRepository for Koin from a context resolved out of the requesting scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.model.repository.LicenseRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for LicenseRepository */
class LicenseRepositoryDefinition : Function2<Scope, ParametersHolder, LicenseRepository> {
  /**
   * The context type comes from the constructor parameter, and resolution fails if none is
   * registered.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): LicenseRepository = LicenseRepository(
    context = scope.get()
  )
}

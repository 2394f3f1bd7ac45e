package com.quadaro.mindmeister.di

import com.quadaro.meisterkit.rating.RatingStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that creates a RatingStorage, taking its one constructor dependency from the
 * scope by type.
 */
class RatingStorageDefinition : Function2<Scope, ParametersHolder, RatingStorage> {
  override fun invoke(p1: Scope, p2: ParametersHolder): RatingStorage {
    return RatingStorage(p1.get())
  }
}

package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.model.datamanager.UserProfileDataManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a UserProfileDataManager. Each of the five p1.get() calls takes its
 * type from the matching constructor parameter.
 */
class UserProfileDataManagerDefinition : Function2<Scope, ParametersHolder, UserProfileDataManager> {
  override fun invoke(p1: Scope, p2: ParametersHolder): UserProfileDataManager {
    return UserProfileDataManager(p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
  }
}

/*
 * Creates the person repository from a RoomTaskRunner, a PersonDao and the UserProfileRepository,
 * all looked up in the scope, and reads no call-time parameters.
 */
package com.quadaro.mindmeister.di

import app.transaction.RoomTaskRunner
import com.quadaro.mindmeister.data.model.PersonDao
import com.quadaro.mindmeister.data.repository.PersonRepositoryImpl
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PersonRepositoryFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(
    scope: Scope,
    args: ParametersHolder,
  ): Any {
    // The RoomTaskRunner is handed over as transactionProvider.
    return PersonRepositoryImpl(
      transactionProvider = scope.get<RoomTaskRunner>(),
      personDao = scope.get<PersonDao>(),
      userProfileRepository = scope.get<UserProfileRepository>(),
    )
  }
}

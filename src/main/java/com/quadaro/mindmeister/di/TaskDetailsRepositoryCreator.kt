/*
 * Creates a TaskDetailsRepository for Koin with three dependencies resolved from the scope, each
 * typed by its constructor parameter; passed parameters are ignored.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.tasks.TaskDetailsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TaskDetailsRepositoryCreator : (Scope, ParametersHolder) -> TaskDetailsRepository {
    override fun invoke(koinScope: Scope, args: ParametersHolder): TaskDetailsRepository {
        return TaskDetailsRepository(
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
        )
    }
}

package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.tasks.TaskDetailsRepository
import ga.a_2
import org.koin.core.scope.Scope

class TaskDetailsRepositoryCreator : (Scope, a_2) -> TaskDetailsRepository {
    override fun invoke(koinScope: Scope, args: a_2): TaskDetailsRepository {
        // Three dependencies are resolved from koinScope, in the constructor's parameter order, on
        // every call.
        return TaskDetailsRepository(
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
        )
    }
}

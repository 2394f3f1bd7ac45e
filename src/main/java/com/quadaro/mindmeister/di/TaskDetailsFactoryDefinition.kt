/*
 * Gives Koin a TaskDetailsFactory built with no arguments. It does not depend on the scope or on
 * the injection parameters.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.tasks.TaskDetailsFactory
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TaskDetailsFactoryDefinition : Function2<Scope, ParametersHolder, TaskDetailsFactory> {
    override fun invoke(scope: Scope, it: ParametersHolder): TaskDetailsFactory {
        return TaskDetailsFactory()
    }
}

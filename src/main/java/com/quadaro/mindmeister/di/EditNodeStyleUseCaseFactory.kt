/*
 * Assembles the node-style editing use case by resolving its four collaborators from the Koin
 * scope given on each invocation; the class's function type matches the Scope-plus-parameters
 * shape of a Koin definition.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCaseImpl
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.color.SmartColorFactory
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class EditNodeStyleUseCaseFactory : (Scope, ParametersHolder) -> EditNodeStyleUseCaseImpl {
    /**
     * Kotlin evaluates the named arguments in the order written, so a missing NodeRepository makes
     * get throw before the later lookups are tried.
     */
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): EditNodeStyleUseCaseImpl {
        // SmartColorFactory must be resolvable here, or get throws.
        return EditNodeStyleUseCaseImpl(
            repository = scope.get<NodeRepository>(),
            smartColorFactory = scope.get<SmartColorFactory>(),
            changeRepository = scope.get<RevisionRepository>(),
            userProfileRepository = scope.get<UserProfileRepository>(),
        )
    }
}

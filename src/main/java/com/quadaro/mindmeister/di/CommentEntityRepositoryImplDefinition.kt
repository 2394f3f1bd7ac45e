/*
 * Builds a CommentEntityRepositoryImpl for Koin from a DAO and a comment entity factory, both
 * found in the scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.CommentEntityRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CommentEntityRepositoryImplDefinition : Function2<Scope, ParametersHolder, CommentEntityRepositoryImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): CommentEntityRepositoryImpl {
        // Parameters passed at injection time are ignored. Both dependencies are looked up only by
        // type.
        return CommentEntityRepositoryImpl(
            dao = scope.get(),
            commentEntityFactory = scope.get()
        )
    }
}

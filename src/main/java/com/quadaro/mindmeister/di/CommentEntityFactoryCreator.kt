/*
 * Produces a new CommentEntityFactory for Koin each time it is invoked; the scope and parameters
 * are not used.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.CommentEntityFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CommentEntityFactoryCreator : (Scope, ParametersHolder) -> CommentEntityFactory {
    override fun invoke(koinScope: Scope, args: ParametersHolder): CommentEntityFactory = CommentEntityFactory()
}

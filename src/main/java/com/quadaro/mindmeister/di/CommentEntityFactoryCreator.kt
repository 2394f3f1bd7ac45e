package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.CommentEntityFactory
import ga.a_2
import org.koin.core.scope.Scope

class CommentEntityFactoryCreator : (Scope, a_2) -> CommentEntityFactory {
    /**
     * Built without dependencies, so this creator never queries the scope.
     */
    override fun invoke(koinScope: Scope, args: a_2): CommentEntityFactory = CommentEntityFactory()
}

/*
 * Creates a CommentItemMapper for Koin, pulling its markup and mention string helper from the
 * scope, with each get resolved by the constructor parameter's type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.comments.CommentItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CommentItemMapperDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = CommentItemMapper(
        markup = p1.get(),
        mentionStringHelper = p1.get()
    )
}

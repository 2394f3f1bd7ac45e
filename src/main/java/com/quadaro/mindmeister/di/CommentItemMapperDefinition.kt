package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.comments.CommentItemMapper
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Built from textRenderer and mapMemberRepository, both looked up by type.
 */
internal class CommentItemMapperDefinition() : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = CommentItemMapper(
        textRenderer = p1.get(),
        mapMemberRepository = p1.get()
    )
}

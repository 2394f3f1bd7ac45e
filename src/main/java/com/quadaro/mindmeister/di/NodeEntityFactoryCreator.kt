package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.mapper.NodeEntityFactory
import ga.a_2
import org.koin.core.scope.Scope

class NodeEntityFactoryCreator : (Scope, a_2) -> NodeEntityFactory {
    /**
     * Needs no dependencies, so each call yields its own NodeEntityFactory instance.
     */
    override fun invoke(koinScope: Scope, args: a_2): NodeEntityFactory = NodeEntityFactory()
}

/*
 * Supplies Koin with a new NodeEntityFactory on each call; neither the scope nor the parameters
 * are read.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.mapper.NodeEntityFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NodeEntityFactoryCreator : (Scope, ParametersHolder) -> NodeEntityFactory {
    override fun invoke(koinScope: Scope, args: ParametersHolder): NodeEntityFactory = NodeEntityFactory()
}

/*
 * Gives Koin a fresh ChangeLocalIdMapperImpl on each call; it needs no dependencies, so scope and
 * parameters go unread.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeLocalIdMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChangeLocalIdMapperCreator : (Scope, ParametersHolder) -> ChangeLocalIdMapperImpl {
    override fun invoke(koinScope: Scope, args: ParametersHolder): ChangeLocalIdMapperImpl = ChangeLocalIdMapperImpl()
}

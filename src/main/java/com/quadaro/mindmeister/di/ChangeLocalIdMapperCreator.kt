package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeLocalIdMapperImpl
import ga.a_2
import org.koin.core.scope.Scope

class ChangeLocalIdMapperCreator : (Scope, a_2) -> ChangeLocalIdMapperImpl {
    /**
     * Has no dependencies, so creation cannot fail on a missing definition.
     */
    override fun invoke(koinScope: Scope, args: a_2): ChangeLocalIdMapperImpl = ChangeLocalIdMapperImpl()
}

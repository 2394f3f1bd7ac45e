/*
 * Builds a MapMemberRepositoryImpl for Koin around one DAO taken from the current scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.MapMemberRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MapMemberRepositoryImplDefinition : Function2<Scope, ParametersHolder, MapMemberRepositoryImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): MapMemberRepositoryImpl {
        // The DAO is looked up by its parameter type. Any parameters passed at injection are
        // ignored.
        return MapMemberRepositoryImpl(
            dao = scope.get()
        )
    }
}

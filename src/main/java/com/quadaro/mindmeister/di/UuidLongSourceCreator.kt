package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.utils.UuidLongSource
import ga.a_2
import org.koin.core.scope.Scope

class UuidLongSourceCreator : (Scope, a_2) -> UuidLongSource {
    /**
     * Created without dependencies; every call returns a new UuidLongSource.
     */
    override fun invoke(koinScope: Scope, args: a_2): UuidLongSource = UuidLongSource()
}

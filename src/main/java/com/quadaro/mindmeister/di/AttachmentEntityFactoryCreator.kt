package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.AttachmentEntityFactory
import ga.a_2
import org.koin.core.scope.Scope

class AttachmentEntityFactoryCreator : (Scope, a_2) -> AttachmentEntityFactory {
    override fun invoke(koinScope: Scope, args: a_2): AttachmentEntityFactory {
        // Unlike the other entity factories, this one needs one dependency from koinScope.
        return AttachmentEntityFactory(koinScope.get())
    }
}

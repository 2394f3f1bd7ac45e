/*
 * Builds an AttachmentEntityFactory for Koin, filling its single constructor argument from the
 * scope; the parameters holder is ignored.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.AttachmentEntityFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AttachmentEntityFactoryCreator : (Scope, ParametersHolder) -> AttachmentEntityFactory {
    override fun invoke(koinScope: Scope, args: ParametersHolder): AttachmentEntityFactory {
        return AttachmentEntityFactory(koinScope.get())
    }
}

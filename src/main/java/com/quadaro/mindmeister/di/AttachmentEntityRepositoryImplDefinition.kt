/*
 * Builds an AttachmentEntityRepositoryImpl for Koin by looking up all five constructor
 * dependencies in the current scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.AttachmentEntityRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AttachmentEntityRepositoryImplDefinition : Function2<Scope, ParametersHolder, AttachmentEntityRepositoryImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): AttachmentEntityRepositoryImpl {
        // Each scope.get() takes its type from the matching constructor parameter. If any one has
        // no Koin definition, the call throws and no repository is created.
        return AttachmentEntityRepositoryImpl(
            attachmentDao = scope.get(),
            nodeAttachmentDao = scope.get(),
            factory = scope.get(),
            mapFileManager = scope.get(),
            webservice = scope.get()
        )
    }
}

/*
 * Creates a MentionTextConverter from a resource provider and the map member repository, each
 * resolved from the Koin scope on every invocation.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.MapMemberRepository
import com.quadaro.mindmeister.utils.MentionTextConverter
import com.quadaro.mindmeister.utils.ResourceProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class MentionTextConverterFactory : (Scope, ParametersHolder) -> MentionTextConverter {
    /**
     * The ResourceProvider is passed as resourceHelper; the lookup goes by type, not by that name.
     */
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): MentionTextConverter =
        MentionTextConverter(
            resourceHelper = scope.get<ResourceProvider>(),
            mapMemberRepository = scope.get<MapMemberRepository>(),
        )
}

/*
 * Wraps a ChangeIdMapper, resolved by type from the Koin scope, in a new DoChangesRequestFactory;
 * a definition for the mapper must be loaded.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeIdMapper
import com.quadaro.mindmeister.api.v3.model.syncChanges.DoChangesRequestFactory
import org.koin.core.definition.Definition

val DoChangesRequestFactorySingle: Definition<DoChangesRequestFactory> = {
    val mapper: ChangeIdMapper = get()
    DoChangesRequestFactory(mapper)
}

package com.quadaro.mindmeister.di

import changes.ChangeRequestBuilder
import org.koin.core.definition.Definition

/**
 * Takes no arguments, so it is a leaf of the dependency graph.
 */
val ChangeRequestBuilderSingle: Definition<ChangeRequestBuilder> = {
    ChangeRequestBuilder()
}

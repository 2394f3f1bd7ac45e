/*
 * Creates a LineTypeResolver directly, without resolving any dependencies from Koin.
 */
package com.quadaro.mindmeister.di

import app.layouter.line.LineTypeResolver
import org.koin.core.definition.Definition

val LineTypeResolverSingle: Definition<LineTypeResolver> = {
    LineTypeResolver()
}

/*
 * Constructs a LineLineIntersection with no arguments and no container lookups.
 */
package com.quadaro.mindmeister.di

import app.layouter.intersection.LineLineIntersection
import org.koin.core.definition.Definition

val LineLineIntersectionSingle: Definition<LineLineIntersection> = {
    LineLineIntersection()
}

/*
 * Instantiates a QuadraticCurveLineIntersection directly, with no constructor arguments and no
 * Koin lookups.
 */
package com.quadaro.mindmeister.di

import app.layouter.intersection.QuadraticCurveLineIntersection
import org.koin.core.definition.Definition

val QuadraticCurveLineIntersectionSingle: Definition<QuadraticCurveLineIntersection> = {
    QuadraticCurveLineIntersection()
}

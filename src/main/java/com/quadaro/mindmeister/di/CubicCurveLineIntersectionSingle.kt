/*
 * Creates a CubicCurveLineIntersection directly, with no constructor arguments and no container
 * lookups.
 */
package com.quadaro.mindmeister.di

import app.layouter.intersection.CubicCurveLineIntersection
import org.koin.core.definition.Definition

val CubicCurveLineIntersectionSingle: Definition<CubicCurveLineIntersection> = {
    CubicCurveLineIntersection()
}

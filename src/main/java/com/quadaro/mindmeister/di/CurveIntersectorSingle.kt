/*
 * Assembles a CurveIntersector from the cubic, straight-line and quadratic intersection helpers,
 * each resolved by type from the Koin scope.
 */
package com.quadaro.mindmeister.di

import app.layouter.intersection.CubicCurveLineIntersection
import app.layouter.intersection.CurveIntersector
import app.layouter.intersection.LineLineIntersection
import app.layouter.intersection.QuadraticCurveLineIntersection
import org.koin.core.definition.Definition

/**
 * Each get() is matched by the local's declared type, not its name, so the three lookups reach
 * whatever definitions bind those three types.
 */
val CurveIntersectorSingle: Definition<CurveIntersector> = {
    val lineLineCubicIntersection: CubicCurveLineIntersection = get()
    val lineLineIntersection: LineLineIntersection = get()
    val lineLineQuadraticIntersection: QuadraticCurveLineIntersection = get()
    CurveIntersector(lineLineCubicIntersection, lineLineIntersection, lineLineQuadraticIntersection)
}

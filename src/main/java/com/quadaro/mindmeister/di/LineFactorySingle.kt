/*
 * Produces a LineFactory from a CollisionIntersector and a SegmentFactory, both resolved by type;
 * whatever definition supplies SegmentFactory must itself resolve its dependencies.
 */
package com.quadaro.mindmeister.di

import app.layouter.line.LineFactory
import app.layouter.line.SegmentFactory
import app.layouter.intersection.CollisionIntersector
import org.koin.core.definition.Definition

val LineFactorySingle: Definition<LineFactory> = {
    val collisionIntersector: CollisionIntersector = get()
    val segmentFactory: SegmentFactory = get()
    LineFactory(collisionIntersector, segmentFactory)
}

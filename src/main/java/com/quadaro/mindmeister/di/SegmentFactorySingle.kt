package com.quadaro.mindmeister.di

import app.layouter.line.SegmentFactory
import app.layouter.curve.CurveFactory
import app.layouter.positioning.PointsRelativePositionUseCase
import org.koin.core.definition.Definition

/**
 * Resolving this also pulls in the CurveFactory, so its definition must be registered too.
 */
val SegmentFactorySingle: Definition<SegmentFactory> = {
    val curveFactory: CurveFactory = get()
    val pointsRelativePositionUseCase: PointsRelativePositionUseCase = get()
    SegmentFactory(curveFactory, pointsRelativePositionUseCase)
}

package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.RoundedCurveBuilder
import app.layouter.positioning.PointsRelativePositionUseCase
import org.koin.core.definition.Definition

/**
 * Resolves PointsRelativePositionUseCase by type, the same definition SegmentFactory uses.
 */
internal val RoundedCurveBuilderSingle: Definition<RoundedCurveBuilder> = {
    val pointsRelativePositionUseCase: PointsRelativePositionUseCase = get()
    RoundedCurveBuilder(pointsRelativePositionUseCase)
}

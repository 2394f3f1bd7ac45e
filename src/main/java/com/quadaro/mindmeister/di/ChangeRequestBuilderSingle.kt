/*
 * Constructs a PointsRelativePositionUseCase with no arguments and resolves nothing from the Koin
 * container.
 */
package com.quadaro.mindmeister.di

import app.layouter.positioning.PointsRelativePositionUseCase
import org.koin.core.definition.Definition

val ChangeRequestBuilderSingle: Definition<PointsRelativePositionUseCase> = {
    PointsRelativePositionUseCase()
}

package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.RoundedCurveBuilder
import changes.ChangeRequestBuilder
import org.koin.core.definition.Definition

/**
 * Resolves ChangeRequestBuilder by type, the same definition SegmentFactory uses.
 */
internal val RoundedCurveBuilderSingle: Definition<RoundedCurveBuilder> = {
    val changeRequestBuilder: ChangeRequestBuilder = get()
    RoundedCurveBuilder(changeRequestBuilder)
}

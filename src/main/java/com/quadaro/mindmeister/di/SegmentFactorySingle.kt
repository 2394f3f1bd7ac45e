package com.quadaro.mindmeister.di

import app.layouter.line.SegmentFactory
import remote.ChangeRemoteDataSource
import changes.ChangeRequestBuilder
import org.koin.core.definition.Definition

/**
 * Resolving this also pulls in ChangeRemoteDataSource, so its definition must be registered too.
 */
val SegmentFactorySingle: Definition<SegmentFactory> = {
    val changeRemoteDataSource: ChangeRemoteDataSource = get()
    val changeRequestBuilder: ChangeRequestBuilder = get()
    SegmentFactory(changeRemoteDataSource, changeRequestBuilder)
}

/*
 * Builds each map user action on first access and reuses it afterwards. All three actions share
 * the same mapDataSource. startAddNode takes finishEdit, so reading it first also creates
 * finishEdit, and both hold the same instance.
 */
package com.quadaro.mindmeister.feature.map2

import com.quadaro.mindmeister.feature.map2.usecase.actions.add.StartAddTemporaryNodeUserAction
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.FinishEditNodeUserAction
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.UpdateEditNodeUserAction
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapDataSource
import com.quadaro.mindmeisterkit.usecase.ChangeUseCaseProvider

class MapUseCaseProvider(
    private val mapDataSource: MapDataSource,
    private val changeUseCaseProvider: ChangeUseCaseProvider
) {

    // USER ACTION - ADD

    val startAddNode by lazy {
        StartAddTemporaryNodeUserAction(
            finishEditNodeUserAction = finishEdit,
            addTempNode = mapDataSource
        )
    }

    // USER ACTION - EDIT

    val updateEdit by lazy {
        UpdateEditNodeUserAction(updateNode = mapDataSource)
    }

    /**
     * Also gets the title and add-node use cases from changeUseCaseProvider. Default lazy is
     * synchronized, so concurrent first reads create one instance.
     */
    val finishEdit by lazy {
        FinishEditNodeUserAction(
            updateNode = mapDataSource,
            changeTitleUseCase = changeUseCaseProvider.titleUseCase,
            addNodeUseCase = changeUseCaseProvider.addNodeUseCase
        )
    }
}

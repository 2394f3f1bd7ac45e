/*
 * Builds ToggleThreadResolutionStatusUseCaseImpl from a NodeRepository and an EditNodeUseCase,
 * both resolved by type from the Koin scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.EditNodeUseCase
import com.quadaro.mindmeister.data.changes.node.comment.ToggleThreadResolutionStatusUseCaseImpl
import com.quadaro.mindmeister.data.repository.NodeRepository
import org.koin.core.definition.Definition

/**
 * EditNodeUseCase is requested through its interface, so the toggle use case receives whichever
 * implementation Koin binds to that type.
 */
val ToggleThreadResolutionStatusUseCaseImplSingle: Definition<ToggleThreadResolutionStatusUseCaseImpl> = {
    val nodeRepository: NodeRepository = get()
    val editNodeUseCase: EditNodeUseCase = get()
    ToggleThreadResolutionStatusUseCaseImpl(nodeRepository, editNodeUseCase)
}

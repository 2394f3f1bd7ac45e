/*
 * Base for view models bound to one map id: it derives a view-only flag from the repository's
 * stream for that map and filters which errors reach the shared handler.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.base

import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.changes.EmptyTitleException
import com.quadaro.mindmeister.data.repository.MindMapRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

abstract class BaseMapViewModel<E : BaseViewModel.Event2>(
    val localMapId: Long,
    val mapRepository: MindMapRepository
) : BaseViewModel<E>() {

    /**
     * Null emissions are dropped, so the flag changes only once the repository holds a map for
     * localMapId.
     */
    val viewOnly: StateFlow<Boolean> = mapRepository
        .observeByLocalId(localMapId)
        .filterNotNull()
        .map { it.isViewOnly }
        .stateIn(true)

    override fun handleError(throwable: Throwable) {
        // An EmptyTitleException is swallowed silently; every other throwable goes to the base
        // handler.
        when (throwable) {
            is EmptyTitleException -> {
                // Nothing to do.
            }
            else -> super.handleError(throwable)
        }
    }
}

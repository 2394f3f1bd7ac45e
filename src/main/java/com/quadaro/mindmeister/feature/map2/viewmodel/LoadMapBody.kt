package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun loadMapBody(viewModel: MapViewModel, scope: CoroutineScope) {
    // Marks loading as started before the fetch begins. The fetch then runs in the caller's scope
    // without refresh.
    viewModel.onLoadStart()
    viewModel.fetchMapUseCase.fetch(scope, isForced = false)
}

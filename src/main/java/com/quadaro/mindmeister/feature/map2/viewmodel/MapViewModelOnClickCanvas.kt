/*
 * Handles a canvas tap: ends editing, then clears an open styling menu, or closes all menus when
 * none is open.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

internal suspend fun MapViewModel.onClickCanvasAction() {
    finishEditing()
    val stylingMenu = state.value.stylingMenu
    when {
        stylingMenu == null -> {
            setStylingMenu(null)
            closeAllMenus()
        }
        else -> _state.update { it.copy(stylingMenu = null) }
    }
}

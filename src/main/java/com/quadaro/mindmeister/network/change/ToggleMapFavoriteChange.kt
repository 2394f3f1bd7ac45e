package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.data.model.GlobalChange
import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.ToggleMapFavoriteCommand

/**
 * [ToggleMapFavoriteChange] simply requests to mark a map with provided [mapID] as favorite/not favorite.
 */
data class ToggleMapFavoriteChange(val mapID: Long, val isFavorite: Boolean): Change() {
    /**
     * The command receives the whole change, so isFavorite travels with mapID.
     */
    override fun _getCommand(): Command? = ToggleMapFavoriteCommand(this)
    /**
     * The type constant is TOGGLE_FAVORITE, not named after the map.
     */
    override fun _getChangeType(): Long = GlobalChange.Type.TOGGLE_FAVORITE.value.toLong()
}

/*
 * Carries geistesblitz text and an online map id, reports the ADD_GEISTESBLITZ type code from
 * GlobalChange as a Long, and builds an AddGeistesblitzCommand with both values.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.network.command.AddGeistesblitzCommand
import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.data.model.GlobalChange

data class AddGeistesblitzChange(
    var geistesblitz: String,
    var onlineMapID: Long
) : Change() {

    override fun _getChangeType() = GlobalChange.Type.ADD_GEISTESBLITZ.value.toLong()

    override fun _getCommand(): Command {
        return AddGeistesblitzCommand(geistesblitz, onlineMapID)
    }
}

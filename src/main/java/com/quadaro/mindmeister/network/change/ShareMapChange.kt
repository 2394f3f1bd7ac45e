package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.ShareMapCommand
import com.quadaro.mindmeister.data.model.GlobalChange

/**
 * Invites email to the online map; the command gets this change's creation time as its timestamp.
 */
data class ShareMapChange(
    val onlineMapID: Long,
    val email: String,
    val message: String,
    val readonly: Boolean,
) : Change() {

    override fun _getChangeType() = GlobalChange.Type.SHARE_MAP.value.toLong()

    override fun _getCommand(): Command {
        return ShareMapCommand(onlineMapID, email, message, readonly, getCreatedAtTimestamp())
    }
}

/*
 * Asks the server for the map that holds a given node and reports the result as a broadcast. The
 * Command base calls generateParams to build the request, then processResponse or processError. A
 * returned online map id is matched to a locally stored map; only a match sends the success action
 * with the local map id and the node id, and every other outcome sends the failure action.
 */
package com.quadaro.mindmeister.network.command

import android.content.Intent
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.network.model.MMResponse
import extensions.getLongOrNull
import androidx.core.util.Pair
import org.koin.java.KoinJavaComponent

class GetMapIdByNodeIdCommand(private val nodeId: Long) : Command() {

    private val mindMapRepository: MindMapRepository by KoinJavaComponent.getKoin().inject()

    override fun requiresAuthentication(): Boolean {
        return true
    }

    override val commandKey: String get() {
        return CMD_KEY
    }

    override fun generateParams(params: MutableList<Pair<String, String>>?): Boolean {
        params?.add(Pair("method", "mm.ideas.getMap"))
        params?.add(Pair("idea_id", nodeId.toString()))
        return true
    }

    override fun processResponse(value: HashMap<String, Any?>?): Boolean {

        if (value == null) return true

        // A missing or non-map "map" entry, or an id that getLongOrNull cannot read, becomes 0,
        // which skips the repository lookup and leads to the failure action.
        val mapId = value["map"].let { it as? Map<*, *> }?.getLongOrNull("id") ?: 0L
        val localMap = if (mapId > 0L) {
            mindMapRepository.getByOnlineId(mapId)
        } else null
        if (localMap != null) {
            val intent = Intent("com.quadaro.mindmeister.GetMapByIdeaSuccess").apply {
                putExtra("command_key", commandKey)
                putExtra("MAP_ID", localMap.id)
                putExtra("NODE_ID", nodeId)
            }
            mContext.sendBroadcast(intent)
        } else {
            sendNotification("com.quadaro.mindmeister.GetMapByIdeaFailed", "")
        }

        return true
    }

    override fun processError(response: MMResponse): Boolean {
        sendNotification("com.quadaro.mindmeister.GetMapByIdeaFailed", "")
        return true
    }

    companion object {

        const val CMD_KEY = "GetMapIdByNodeIdCommand"

    }

}

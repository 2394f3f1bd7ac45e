package sync

import com.quadaro.mindmeister.api.v2.model.MapSyncResponse
import com.quadaro.mindmeister.data.model.MindMap

object MindMapMapper {

    /**
     * Maps a map from the v2 sync response into a MindMap object.
     */
    fun toMindMap(remote: MapSyncResponse.Map): MindMap {
        // After applyMap, isTrashed is forced false for a synced map.
        return MindMap()
            .applyMap(remote)
            .copy(isTrashed = false)
    }
}

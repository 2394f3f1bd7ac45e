/*
 * Declares the reads the layouter and editing actions make: the map's entities as a flow, its
 * theme with styles, the root, single nodes, children and connections, plus checks for items known
 * only to the edit in progress and a step that moves that edit to pending.
 */
package datasource

import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.local.ConnectionEntity
import com.quadaro.mindmeister.data.model.local.MapEntities
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.ThemeEntityWithStyles
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LayouterEdit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The map data the layouter and the editing actions read: the stored entities with the edit in
 * progress ([tempStateFlow]) laid over them.
 */
interface LayouterDataSource {
    /**
     * Because this is a StateFlow, it always holds the latest edit or null, and a new collector
     * gets that value at once.
     */
    val tempStateFlow: StateFlow<LayouterEdit?>

    fun getMapEntities(localMapId: Long): Flow<MapEntities>

    suspend fun updateState(newState: LayouterEdit?)

    fun getThemeWithStyles(): ThemeEntityWithStyles

    fun isConnectionTempOnly(connectionId: ConnectionId): Boolean

    fun isNodeTempOnly(nodeId: Long): Boolean

    fun getRootNode(): NodeEntity

    fun getNodeEntities(nodeId: Long): NodeEntities?

    fun getChildNodeEntities(parentNodeId: Long): List<NodeEntities>

    suspend fun getConnectionEntity(connectionId: ConnectionId): ConnectionEntity?

    suspend fun moveTempStateToPending()
}

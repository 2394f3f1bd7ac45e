/*
 * Room access to comments. BaseDao supplies the writes, and one flow query streams every comment
 * on a given local node.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeisterkit.model.panda.local.CommentEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CommentEntityDao : BaseDao<CommentEntity>() {

    @Query("SELECT * from CommentEntity where localNodeId = :localNodeId")
    abstract fun observeAllWithLocalNodeId(localNodeId: Long): Flow<List<CommentEntity>>
}

/*
 * Room access for node-attachment link rows, kept outside BaseDao. It offers only an insert, which
 * skips a row whose key already exists instead of failing.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.quadaro.mindmeisterkit.model.panda.local.NodeAttachmentCrossRefEntity

@Dao
abstract class NodeAttachmentCrossRefEntityDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(entity: NodeAttachmentCrossRefEntity)
}

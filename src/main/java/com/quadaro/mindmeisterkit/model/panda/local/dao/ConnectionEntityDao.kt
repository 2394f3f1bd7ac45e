/*
 * Room access to connections. On top of BaseDao's writes, a one-shot suspend query loads every
 * connection of a local map.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeisterkit.model.panda.local.ConnectionEntity

@Dao
abstract class ConnectionEntityDao : BaseDao<ConnectionEntity>() {

    @Query("SELECT * from ConnectionEntity where localMapId = :localMapId")
    abstract suspend fun allWithLocalMapId(localMapId: Long): List<ConnectionEntity>
}

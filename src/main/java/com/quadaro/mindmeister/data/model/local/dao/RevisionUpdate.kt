/*
 * Carries a row's local_id, read from that column name, together with a revision number.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.ColumnInfo

data class RevisionUpdate(
    @ColumnInfo(name = "local_id")
    val localId: Long,
    val revision: Int,
)

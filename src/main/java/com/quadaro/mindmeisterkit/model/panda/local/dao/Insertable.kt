/*
 * BaseDao treats a zero localId as meaning the entity has not been inserted yet.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao

interface Insertable<T> {
    val localId: Long

    fun copyWithLocalId(localId: Long): T
}

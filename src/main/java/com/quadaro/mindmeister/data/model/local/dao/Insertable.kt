package com.quadaro.mindmeister.data.model.local.dao

/**
 * Interface for an insertable entity, in order to base insert method in BaseDao
 */
interface Insertable<T> {

    /**
     * Local row key. copyWithLocalId returns an otherwise equal copy with a different key.
     */
    val localId: Long

    /**
     * @return Entity with the same values but with localId set to localId
     */
    fun copyWithLocalId(localId: Long): T

}

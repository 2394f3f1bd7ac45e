/*
 * Stores global changes, returns an id on save, and tracks which changes are synced.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.GlobalChange

interface GlobalChangeRepository {
    fun save(globalChange: GlobalChange): Long
    fun markSynced(id: Long)
    fun findById(id: Long): GlobalChange?
    fun findAllUnsynced(): List<GlobalChange>
}

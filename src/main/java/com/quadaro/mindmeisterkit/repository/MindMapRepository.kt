package com.quadaro.mindmeisterkit.repository

import androidx.lifecycle.LiveData
import com.quadaro.mindmeisterkit.model.MapTheme
import com.quadaro.mindmeisterkit.model.MindMap

/**
 * The kit's classic maps: lookups, the lists the older map list shows, the quick-idea maps, and saving and deleting
 * with what belongs to a map. MindMapRepositoryImpl is the one implementation; checkAccess keeps out maps the
 * user's plan can't open.
 */
interface MindMapRepository {

    fun findDefaultMap(checkAccess: Boolean): MindMap?

    fun findLocalGeistesblitzMap(checkAccess: Boolean): MindMap?

    fun getPossibleGeistesblitzMaps(checkAccess: Boolean): List<MindMap>

    fun findById(id: Long): MindMap?

    fun findByIdLive(id: Long): LiveData<MindMap?>

    fun findByOnlineId(id: Long): MindMap?

    fun findByOnlineIdLive(id: Long?): LiveData<MindMap?>

    fun getAll(): List<MindMap>

    fun getPublicMaps(): List<MindMap>

    fun getAllLive(): LiveData<List<MindMap>>

    fun getFavouriteMaps(): List<MindMap>

    fun getFavouriteMapsLive(): LiveData<List<MindMap>>

    fun getRecentMaps(): List<MindMap>

    fun getRecentLive(): LiveData<List<MindMap>>

    fun getMapsInFolder(folderId: Long): List<MindMap>

    fun getMapsInFolderLive(folderId: Long): LiveData<List<MindMap>>

    fun getViewableIds(): List<Long>

    fun getOnlineMapsWithPendingChanges(): List<MindMap>

    /** Saves the theme, points the map at it and removes the map's former theme unless it is a template. */
    @Throws(Exception::class)
    fun saveTheme(mindMap: MindMap, mapTheme: MapTheme)

    /** Inserts or updates the map; returns its local id. */
    fun insertOrUpdate(mindMap: MindMap): Long

    /** Deletes the map with its changes, nodes, theme, rights and slides. */
    @Throws(Exception::class)
    fun delete(mindMap: MindMap)
}

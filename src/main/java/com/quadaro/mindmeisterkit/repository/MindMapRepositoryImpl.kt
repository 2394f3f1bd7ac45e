/*
 * Room-backed repository for MindMap rows that mostly forwards queries to MindMapDao and
 * coordinates writes with the sibling repositories. Access-checked lookups load from the DAO and
 * then filter through the current user's profile with canOpenMindMap, passing this repository into
 * that check. Theme saving and map deletion remove non-template themes that no map uses any more.
 * delete performs every dependent removal inside one database transaction, so a failure rolls them
 * back together.
 */
package com.quadaro.mindmeisterkit.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.MapTheme
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.MindMapDao
import com.quadaro.mindmeisterkit.model.extensions.canOpenMindMap
import com.quadaro.mindmeisterkit.model.extensions.fetchRights
import com.quadaro.mindmeisterkit.model.extensions.fetchSlides
import com.quadaro.mindmeisterkit.model.extensions.fetchTheme
import com.quadaro.mindmeisterkit.repository.panda.MapEntityRepository
import kotlinx.coroutines.runBlocking

internal class MindMapRepositoryImpl(
    private val database: RoomDatabase,
    private val mindMapDao: MindMapDao,
    private val changeRepository: ChangeRepository,
    private val mapThemeRepository: MapThemeRepository,
    private val nodeRepository: NodeRepository,
    private val rightRepository: RightRepository,
    private val slideRepository: SlideRepository,
    private val userProfileRepository: UserProfileRepository,
    private val mapEntityRepository: MapEntityRepository
) : MindMapRepository {

    /**
     * With checkAccess the result is null when there is no default map, when getMe returns null,
     * or when the profile cannot open the map.
     */
    override fun findDefaultMap(checkAccess: Boolean): MindMap? {
        return if (!checkAccess) {
            mindMapDao.findDefaultMap()
        } else {
            mindMapDao.findDefaultMap()?.let { map ->
                userProfileRepository.getMe()?.let { profile ->
                    if (profile.canOpenMindMap(map.id, this)) {
                        map
                    } else {
                        null
                    }
                }
            }
        }
    }

    /**
     * Uses the same access rules as findDefaultMap, applied to the local Geistesblitz map.
     */
    override fun findLocalGeistesblitzMap(checkAccess: Boolean): MindMap? {
        return if (!checkAccess) {
            mindMapDao.findLocalGeistesblitzMap()
        } else {
            mindMapDao.findLocalGeistesblitzMap()?.let { map ->
                userProfileRepository.getMe()?.let { profile ->
                    if (profile.canOpenMindMap(map.id, this)) {
                        map
                    } else {
                        null
                    }
                }
            }
        }
    }

    override fun getPossibleGeistesblitzMaps(checkAccess: Boolean): List<MindMap> {
        return if (!checkAccess) {
            mindMapDao.allPossibleGeistesblitzMaps()
        } else {
            // getMe is called once per map, and a null profile compares unequal to true, so every
            // map is filtered out.
            mindMapDao.allPossibleGeistesblitzMaps().filter { map ->
                userProfileRepository.getMe()?.let { profile ->
                    profile.canOpenMindMap(map.id, this)
                } == true
            }
        }
    }

    override fun findById(id: Long): MindMap? {
        return mindMapDao.findWithId(id)
    }

    override fun findByIdLive(id: Long): LiveData<MindMap?> {
        return mindMapDao.findWithIdLive(id)
    }

    override fun findByOnlineId(id: Long): MindMap? {
        return mindMapDao.findWithOnlineId(id)
    }

    /**
     * A null id gets a LiveData that already holds null, and the DAO is not queried.
     */
    override fun findByOnlineIdLive(id: Long?): LiveData<MindMap?> {
        return id?.let {
            mindMapDao.findWithOnlineIdLive(it)
        } ?: MutableLiveData(null)
    }

    override fun getAll(): List<MindMap> {
        return mindMapDao.all()
    }

    override fun getPublicMaps(): List<MindMap> {
        return mindMapDao.allPublicMaps()
    }

    override fun getAllLive(): LiveData<List<MindMap>> {
        return mindMapDao.allLive()
    }

    override fun getFavouriteMaps(): List<MindMap> {
        return mindMapDao.allFavouriteMaps()
    }

    override fun getFavouriteMapsLive(): LiveData<List<MindMap>> {
        return mindMapDao.allFavouriteMapsLive()
    }

    override fun getRecentMaps(): List<MindMap> {
        return mindMapDao.allRecent()
    }

    override fun getRecentLive(): LiveData<List<MindMap>> {
        return mindMapDao.allRecentLive()
    }

    override fun getMapsInFolder(folderId: Long): List<MindMap> {
        return mindMapDao.allWithFolderId(folderId)
    }

    override fun getMapsInFolderLive(folderId: Long): LiveData<List<MindMap>> {
        return mindMapDao.allWithFolderIdLive(folderId)
    }

    override fun getViewableIds(): List<Long> {
        return mindMapDao.allViewableIds()
    }

    override fun getOnlineMapsWithPendingChanges(): List<MindMap> {
        // A map with several pending changes appears several times in this id list.
        val mindMapIdsWithPendingChanges = changeRepository.getAllChanges().map { it.mapId }.toList()
        // With no pending changes an empty list is returned without calling the DAO.
        return if (mindMapIdsWithPendingChanges.isEmpty()) {
            listOf()
        } else {
            mindMapDao.allOnlineWithIdInIds(mindMapIdsWithPendingChanges)
        }
    }

    @Throws(Exception::class)
    override fun saveTheme(mindMap: MindMap, mapTheme: MapTheme) {
        var formerTheme: MapTheme? = null

        // A themeID of 0 is treated as having no theme, so fetchTheme is skipped and nothing is
        // deleted later.
        if (mindMap.themeID != 0L) {
            formerTheme = mindMap.fetchTheme()
        }

        // mapTheme.id is read only after save, and the map is stored before the old theme is
        // removed.
        mapThemeRepository.save(mapTheme)
        mindMap.themeID = mapTheme.id
        insertOrUpdate(mindMap)

        // Deletion is skipped when the id is unchanged or the old theme is a template. For
        // example, saving theme 5 onto a map that already uses theme 5 keeps it.
        if (formerTheme != null && formerTheme.id != mapTheme.id && !formerTheme.isTemplate) {
            mapThemeRepository.delete(formerTheme.id)
        }
    }

    override fun insertOrUpdate(mindMap: MindMap): Long {
        return mindMapDao.insertOrUpdate(mindMap)
    }

    @Throws(Exception::class)
    override fun delete(mindMap: MindMap) {
        // If any step throws, Room rolls back the transaction and the exception reaches the
        // caller.
        database.runInTransaction {
            changeRepository.deleteForMap(mindMap.id)
            nodeRepository.deleteNodeTree(mindMap.rootNodeID)

            // runBlocking makes the calling thread wait for the suspend delete, so the remote
            // entity is removed before the transaction goes on.
            mindMap.onlineID?.toLong()?.let { remoteId ->
                runBlocking {
                    mapEntityRepository.delete(remoteId)
                }
            }

            // A failure to fetch or delete the theme is only logged, so the rest of the deletion
            // still runs.
            try {
                val theme = mindMap.fetchTheme()
                if (!theme.isTemplate) {
                    mapThemeRepository.delete(theme.id)
                }
            } catch (e: Exception) {
                Log.logException(e, "MindMapRepository")
            }

            // Rights and slides are deleted one by one by id.
            mindMap.fetchRights().forEach {
                rightRepository.delete(it.id)
            }

            mindMap.fetchSlides().forEach {
                slideRepository.delete(it.id)
            }

            // The map row is removed last, after everything that refers to it.
            mindMapDao.delete(mindMap)
        }
    }
}

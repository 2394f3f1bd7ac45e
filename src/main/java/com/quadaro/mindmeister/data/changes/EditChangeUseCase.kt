package com.quadaro.mindmeister.data.changes

import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.ChangeRevision
import com.quadaro.mindmeister.data.repository.RevisionRepository

/**
 * Change Use Case for any type of change.
 *
 * @property changeRepository Repository to which new changes are saved as a revision.
 */
abstract class EditChangeUseCase(
    private val changeRepository: RevisionRepository,
) {

    /**
     * Create changeEntity to be added to repository.
     */
    private fun createChangeEntity(mapId: Long, change: Change<*>, remoteId: Long?): ChangeEntity? {
        // An edit whose old and new data are equal yields no entity, so addChange saves nothing
        // and leaves sideEffects untouched.
        if (change is EditChange &&
            change.oldData == change.newData
        ) {
            // prevent updating database for unchanged value
            return null
        }
        return ChangeEntity(
            localMapId = mapId,
            data = change,
            remoteId = remoteId,
            type = ChangeEntity.Type.New,
        )
    }

    /**
     * Add change to changeRepository.
     *
     * @param mapId Id of map.
     * @param change LocalChange to add to changeRepository.
     * @param sideEffects Optional changes on other elements which were related to this change and
     * where therefore made. Assigning them to same revision for better consistence of map.
     * The new change is appended to this list.
     * @param isMainChange Whether the revision is saved even though [sideEffects] were given.
     */
    suspend fun addChange(
        mapId: Long,
        change: Change<*>,
        remoteId: Long? = null,
        sideEffects: MutableList<ChangeEntity>? = null,
        isMainChange: Boolean = false,
    ) {
        val changeEntity = createChangeEntity(mapId, change, remoteId) ?: return
        // The change is appended to the caller's list itself, so the caller sees it afterwards.
        val changesArray = sideEffects ?: mutableListOf()
        changesArray.add(changeEntity)

        // With sideEffects given, the change is only appended and saving is left to the caller
        // unless isMainChange is set; without them it is saved alone at once.
        if (isMainChange || sideEffects == null) {
            changeRepository.saveRevision(ChangeRevision(changesArray))
        }
    }
}

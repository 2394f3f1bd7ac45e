package com.quadaro.mindmeister.data.changes.factory

import com.quadaro.mindmeister.api.v3.model.MigrationStatus
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.repository.UserProfileRepository

class MindMapFactory(private val userProfileRepository: UserProfileRepository) {
    fun from(
        mapTitle: String,
        layout: Layout,
        folderId: Long,
        isTeamMap: Boolean,
    ): MindMap {
        val user = userProfileRepository.getUserProfile()
        // When no user profile is stored, ownerId falls back to 0. Every map built here starts
        // with migration status MIGRATED.
        return MindMap(
            title = mapTitle,
            layout = layout.toTurtle(),
            folderID = folderId,
            ownerID = user?.id ?: 0L,
            migrationStatus = MigrationStatus.MIGRATED,
            isTeamMap = isTeamMap,
        )
    }
}

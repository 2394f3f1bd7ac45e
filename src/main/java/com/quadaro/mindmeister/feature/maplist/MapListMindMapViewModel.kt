/*
 * Turns a MindMap into the data for one row of the map list. It reduces the time since the map was
 * last modified to a single count and unit, and it works out whether the map may be opened and
 * whether a context menu is shown. Each call to create reads the current clock, so the time fields
 * are fixed when the model is built and do not update later.
 */
package com.quadaro.mindmeister.feature.maplist

import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.model.extensions.isOwnedByMe
import com.quadaro.mindmeister.model.extensions.isSharedWithMe
import com.quadaro.mindmeister.model.extensions.previewImageFileName
import com.quadaro.mindmeisterkit.model.Account
import com.quadaro.mindmeisterkit.model.MindMap
import java.util.Date

/**
 * View Model of a mind map in the map list.
 */
data class MapListMindMapViewModel(val mapId: Long, val title: String, val previewImageFileName: String?, val timeAgo: Long?, val timeAgoType: MapListMindMapViewModel.TimeType, val isFavourite: Boolean, val canOpen: Boolean, val isOwnedByMe: Boolean, val isSharedWithMe: Boolean, val showContextMenu: Boolean, val mindMapOnlineId: Long?, val mindMapModificationDate: Date?) {
    /**
     * NONE is used for maps last modified more than seven full days ago, and then the count is
     * null.
     */
    enum class TimeType {
        DAYS, HOURS, MINUTES, SECONDS, NONE
    }

    companion object Factory {
        /**
         * Throws if modifiedAt is null.
         */
        fun create(mindMap: MindMap, dataManager: DataManager?, isUserAllowed: Boolean): MapListMindMapViewModel {
            val ago = System.currentTimeMillis() - mindMap.modifiedAt!!.time

            // Integer division truncates, so 25 hours (90,000,000 ms) gives agoDays 1 and agoHours
            // 25, which produces DAYS 1.
            val agoDays = ago / (1000 * 60 * 60 * 24)
            val agoHours = ago / (1000 * 60 * 60)
            val agoMinutes = ago / (1000 * 60)
            val agoSeconds = ago / 1000

            var timeAgo: Long?
            var timeAgoType: TimeType
            // Exactly seven full days still falls in the DAYS range, so the cutoff is eight days.
            if (agoDays > 7) {
                timeAgo = null
                timeAgoType = TimeType.NONE
            } else if (agoDays in 1..7) {
                timeAgo = agoDays
                timeAgoType = TimeType.DAYS
            } else if (agoHours >= 1) {
                timeAgo = agoHours
                timeAgoType = TimeType.HOURS
            } else if (agoMinutes >= 1) {
                timeAgo = agoMinutes
                timeAgoType = TimeType.MINUTES
            } else {
                // A modification time later than now gives a negative ago, which ends up here as a
                // negative count of SECONDS.
                timeAgo = agoSeconds
                timeAgoType = TimeType.SECONDS
            }

            // Determine Permissions
            var showContextMenu: Boolean
            var canOpen: Boolean
            // With a data manager, opening is allowed if any one of four conditions holds.
            // Example: a BASIC account, isUserAllowed false, a map missing from basicMapsIds and a
            // profile that is not excluded gives canOpen false.
            if (dataManager != null) {
                val userProfile = dataManager.currentUserProfileOrNull

                // With no user profile, the user counts as not excluded.
                val isExcluded = if (userProfile != null) {
                    UserProfileChecker.check(userProfile)
                } else {
                    false
                }

                val basicMapsIds = dataManager.basicMapsIds
                canOpen = isUserAllowed ||
                        basicMapsIds.contains(mindMap.id) ||
                        dataManager.account != Account.BASIC ||
                        isExcluded
                showContextMenu = true
            } else {
                // Without a data manager, opening is always allowed and the context menu is
                // hidden.
                canOpen = true
                showContextMenu = false
            }

            // A null title becomes an empty string.
            return MapListMindMapViewModel(mindMap.id,
                    mindMap.title ?: "",
                    mindMap.previewImageFileName(),
                    timeAgo,
                    timeAgoType,
                    mindMap.isFavourite,
                    canOpen,
                    mindMap.isOwnedByMe,
                    mindMap.isSharedWithMe,
                    showContextMenu,
                    mindMap.onlineID,
                    mindMap.modifiedAt)
        }
    }
}

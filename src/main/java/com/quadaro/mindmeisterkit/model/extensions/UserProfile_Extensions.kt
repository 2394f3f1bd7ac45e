package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.model.Account
import com.quadaro.mindmeisterkit.model.UserProfile
import com.quadaro.mindmeisterkit.model.userProfileAccount
import com.quadaro.mindmeisterkit.repository.MindMapRepository
import java.util.Calendar
import java.util.Date

@SuppressWarnings("ReturnCount", "UseCheckOrError")
fun UserProfile.canOpenMindMap(mindMapId: Long, mindMapRepository: MindMapRepository): Boolean {
    // TestUser always can open all
    if (isTestUser()) return true
    // No need to check more, user has unlimited mind maps
    if (hasUnlimitedMindMaps) return true
    // user is Basic level
    if (this.userProfileAccount() == Account.BASIC) {
        // if we have the mindmap and its viewable return true
        val mindMap = mindMapRepository.findById(mindMapId)
        if (mindMap != null && mindMap.isViewable) {
            return true
        } else {
            return false
        }
    }

    // Every account level other than BASIC falls through to allowed.
    return true
}


val UserProfile.createdWithin24Hours: Boolean
    get() {
        createdAt?.let {
            // 86,400,000 ms, which still fits in an Int.
            val oneDayInMs = 1000 * 60 * 60 * 24
            // abs() means a createdAt up to a day in the future also counts as within 24 hours.
            return Math.abs(Date().time - it.time) < oneDayInMs
        } ?: return false
    }

/**
 * Users created before October 19, 2017 have unlimited Mind Maps.
 */
val UserProfile.hasUnlimitedMindMaps: Boolean
    get() {
        // Calendar.MONTH is zero-based, so 9 is the tenth month. The cutoff is built in the
        // device's default time zone.
        val unlimitedUntilDate = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 19)
            set(Calendar.MONTH, 9)
            set(Calendar.YEAR, 2017)
            set(Calendar.HOUR, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
        }.time

        return createdAt.time < unlimitedUntilDate.time
    }

/**
 * Matches a single fixed online ID only.
 */
fun UserProfile.isTestUser(): Boolean {
    return onlineID != null && onlineID == -123456789L
}

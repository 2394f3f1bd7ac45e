package com.quadaro.mindmeister.data.subscription

import com.quadaro.mindmeister.data.model.MindMap

/**
 * Checks if application limits match current user plan
 */
interface PlanChecker {

    /**
     * If user has reached their mindmap creation limit
     */
    suspend fun checkMapLimit(): Boolean
    /**
     * If user has NOT reached their mindmap creation limit
     */
    suspend fun canCreateMindMap(): Boolean

    /**
     * If user has access to create private mind maps
     */
    suspend fun canCreatePrivateMap(): Boolean

    /**
     * If user has access to attach files to task
     */
    suspend fun canAddAttachment(): Boolean

    /**
     * If user has access to open a mind map
     * @param mindMap - mind map that user tries to open
     */
    suspend fun canOpenMindMap(mindMap: MindMap): Boolean

}

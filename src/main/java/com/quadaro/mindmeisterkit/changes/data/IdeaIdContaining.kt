package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.Node

interface IdeaIdContaining {
    var ideaId: Long?

    /**
     * Updates [IdeaIdContaining] with node online ID
     * @return flag if update was made
     */
    fun updateIdeaIdFrom(node: Node): Boolean {
        // A node without an online ID leaves ideaId untouched and reports no update.
        val nodeOnlineId = node.onlineID ?: return false
        if (ideaId != nodeOnlineId) {
            ideaId = nodeOnlineId
            return true
        }
        return false
    }
}

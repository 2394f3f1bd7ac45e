package com.quadaro.mindmeisterkit.changes

/**
 * Changes which can affect the structure
 */
interface TreeStructureChange {
    /**
     * Only rank can be reassigned. The old rank and both parents are read-only.
     */
    var rank: Int
    val oldRank: Int

    val parent: Long?
    val oldParent: Long?
}

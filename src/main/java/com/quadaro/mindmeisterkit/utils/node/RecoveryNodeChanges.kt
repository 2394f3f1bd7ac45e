package com.quadaro.mindmeisterkit.utils.node

import com.quadaro.mindmeisterkit.changes.InsertChange
import com.quadaro.mindmeisterkit.changes.TextStyleChange
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.Node

/**
 * The two changes MindMap.addRecoveryNode makes a map's recovery node with: the node itself, titled
 * [MindMap.RECOVERY_NODE_TITLE] (the title the recovery node is found by), and then a style of its own.
 */
object RecoveryNodeChanges {

    /** Inserts the recovery node under [parent], after the children it has. */
    @JvmStatic
    @Throws(ChangeException::class)
    fun insertChange(parent: Node, changeParser: ChangeParser): InsertChange =
        InsertChange(parent, MindMap.RECOVERY_NODE_TITLE, parent.fetchSubNodes().size + 1, 0, 0, changeParser)

    /** Gives the inserted recovery [node] a node style of its own. */
    @JvmStatic
    @Throws(ChangeException::class)
    fun textStyleChange(node: Node, changeParser: ChangeParser): TextStyleChange =
        TextStyleChange(node, changeParser)
}

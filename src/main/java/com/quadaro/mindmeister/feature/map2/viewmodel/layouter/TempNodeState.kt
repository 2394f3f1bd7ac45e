package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.usecase.EmptyTitleException

/**
 * Temporary state of a node that is being edited or newly added.
 */
sealed interface TempNodeState {
    val nodeId: Long

    data class EditTitle(
        override val nodeId: Long,
        val text: String?,
    ) : TempNodeState

    /**
     * A newly added node.
     *
     * [nodeEntity]: the new node
     * [updatedSiblings] : siblings of the new node as updated for it
     */
    data class NewNode(
        val nodeEntity: NodeEntity,
        val updatedSiblings: List<NodeEntity>
    ) : TempNodeState {
        override val nodeId: Long = nodeEntity.localId
    }

    /**
     * Whitespace-only titles count as empty, as does a null edit text.
     */
    val isTitleEmpty: Boolean
        get() = when (this) {
            is NewNode -> nodeEntity.title.isBlank()
            is EditTitle -> text.isNullOrBlank()
        }

    /**
     * Returns without running block when the title has text; otherwise runs block, then throws
     * EmptyTitleException. An exception from block propagates instead.
     */
    suspend fun  assertTitleNotEmpty(block: suspend () -> Unit) {
        if (isTitleEmpty.not()) {
            return
        }
        block()
        throw EmptyTitleException()
    }
}

/*
 * Node state carried as change data: title, optional parent, rank, x/y position, layout, free and
 * floating flags, and thread resolution status.
 */
package com.quadaro.mindmeister.data.changes.node

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus

/**
 * Being a data class, equality and hashing cover all nine fields.
 */
data class NodeData(
    val title: String,
    val parentId: Long?,
    val rank: Int,
    val x: Int,
    val y: Int,
    val layout: Layout?,
    val isFree: Boolean,
    val isFloating: Boolean,
    val threadResolutionStatus: ThreadResolutionStatus?
) : Change.Data

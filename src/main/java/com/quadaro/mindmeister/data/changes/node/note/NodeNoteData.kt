/*
 * Holds the new note of a node note change, which may be null.
 */
package com.quadaro.mindmeister.data.changes.node.note

import com.quadaro.mindmeister.data.changes.Change

data class NodeNoteData(
    val note: String?
) : Change.Data

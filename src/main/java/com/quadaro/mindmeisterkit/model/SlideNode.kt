package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One [Node] might be part of zero or more [Slide]s
 */
@Entity(tableName = "slide_nodes", indices = [Index("nodeID"), Index("slideID")])
class SlideNode : AutoIncrementable {
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0
    /**
     * Both IDs are indexed but not unique, so the same node and slide pair can be stored more than
     * once.
     */
    var nodeID: Long = 0
    var slideID: Long = 0
}

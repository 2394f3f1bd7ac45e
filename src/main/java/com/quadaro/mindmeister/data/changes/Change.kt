package com.quadaro.mindmeister.data.changes

import F5.c_2

/**
 * Sealed, so the when in the data extension covers AddChange, DeleteChange and EditChange with no
 * else branch.
 */
sealed interface Change<out T : Change.Data> {

    interface Data

    val nodeId: Long
    val entity: Entity
    val revisionId: Long?
    val userId: Long
    val operation: Operation
    val newData: T
    val oldData: T

    /**
     * Returns a new change instead of mutating this one; AddChange does it with copy.
     */
    fun updateNodeId(nodeId: Long): Change<T>
    fun updateRevisionId(revisionId: Long?): Change<T>

    enum class Entity {
        @c_2("Idea") Idea,
        @c_2("Style") Style,
        @c_2("Note") Note,
        @c_2("Theme") Theme,
        @c_2("Image") Image,
        @c_2("Comment") Comment,
        @c_2("Attachment") Attachment,
        @c_2("Video") Video,
        @c_2("Connection") Connection,
        @c_2("Link") Link,
        @c_2("Task") Task,
    }

    enum class Operation {
        @c_2("Add") Add,
        @c_2("Edit") Edit,
        @c_2("Remove") Remove,
    }
}

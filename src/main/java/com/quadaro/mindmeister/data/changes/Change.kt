/*
 * Defines the shared shape of a change: the node and entity it touches, who made it, the
 * operation, and its new and old data. Gson maps the enum constants to the same strings as their
 * names.
 */
package com.quadaro.mindmeister.data.changes

import com.google.gson.annotations.SerializedName

sealed interface Change<out T : Change.Data> {

    interface Data

    val nodeId: Long
    val entity: Entity
    /**
     * Nullable; isLocal counts only values above zero as local.
     */
    val revisionId: Long?
    val userId: Long
    val operation: Operation
    val newData: T
    val oldData: T

    /**
     * Return changed instances rather than mutating; AddChange implements both with copy.
     */
    fun updateNodeId(nodeId: Long): Change<T>
    fun updateRevisionId(revisionId: Long?): Change<T>

    enum class Entity {
        @SerializedName("Idea") Idea,
        @SerializedName("Style") Style,
        @SerializedName("Note") Note,
        @SerializedName("Theme") Theme,
        @SerializedName("Image") Image,
        @SerializedName("Comment") Comment,
        @SerializedName("Attachment") Attachment,
        @SerializedName("Video") Video,
        @SerializedName("Connection") Connection,
        @SerializedName("Link") Link,
        @SerializedName("Task") Task,
    }

    enum class Operation {
        @SerializedName("Add") Add,
        @SerializedName("Edit") Edit,
        @SerializedName("Remove") Remove,
    }
}

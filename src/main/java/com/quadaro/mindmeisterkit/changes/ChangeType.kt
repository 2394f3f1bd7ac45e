/*
 * Lists every change kind, each tied to one string. The SerializedName on each constant makes Gson
 * write and read the enum by that string. The type property lets from map a raw string back to a
 * constant. A new kind needs the annotation and the constructor argument to match, or Gson and
 * from would disagree about it.
 */
package com.quadaro.mindmeisterkit.changes

import com.google.gson.annotations.SerializedName

enum class ChangeType(val type: String) {
    @SerializedName("AddConnection") ADD_CONNECTION("AddConnection"),
    @SerializedName("ConnectionProperties") CONNECTION_PROPERTIES("ConnectionProperties"),
    @SerializedName("RemoveConnection") REMOVE_CONNECTION("RemoveConnection"),
    @SerializedName("AddImage") ADD_IMAGE("AddImage"),
    @SerializedName("AddAttachment") ADD_ATTACHMENT("AddAttachment"),
    @SerializedName("Insert") INSERT("Insert"),
    @SerializedName("Link") LINK("Link"),
    @SerializedName("Note") NOTE("Note"),
    @SerializedName("Rename") RENAME("Rename"),
    @SerializedName("RemoveImage") REMOVE_IMAGE("RemoveImage"),
    @SerializedName("ResizeImage") RESIZE_IMAGE("ResizeImage"),
    @SerializedName("RemoveAttachment") REMOVE_ATTACHMENT("RemoveAttachment"),
    @SerializedName("Title") TITLE("Title"),
    @SerializedName("IdeaProperties") IDEA_PROPERTIES("IdeaProperties"),
    @SerializedName("Reposition") REPOSITION("Reposition"),
    @SerializedName("Icon") ICON("Icon"),
    @SerializedName("ToggleOpen") TOGGLE_OPEN("ToggleOpen"),
    @SerializedName("MapProperties") MAP_PROPERTIES("MapProperties"),
    @SerializedName("Move") MOVE("Move"),
    @SerializedName("Remove") REMOVE("Remove"),
    @SerializedName("Delete") DELETE("Delete"),
    @SerializedName("TextStyle") TEXT_STYLE("TextStyle"),
    @SerializedName("MapTheme") MAP_THEME("MapTheme"),
    @SerializedName("AddVote") ADD_VOTE("AddVote"),
    @SerializedName("EditVote") EDIT_VOTE("EditVote"),
    @SerializedName("RemoveVote") REMOVE_VOTE("RemoveVote"),
    @SerializedName("AddComment") ADD_COMMENT("AddComment"),
    @SerializedName("EditComment") EDIT_COMMENT("EditComment"),
    @SerializedName("RemoveComment") REMOVE_COMMENT("RemoveComment"),
    @SerializedName("AddVideo") ADD_VIDEO("AddVideo"),
    @SerializedName("EditVideo") EDIT_VIDEO("EditVideo"),
    @SerializedName("RemoveVideo") REMOVE_VIDEO("RemoveVideo"),
    @SerializedName("AddBoundary") ADD_BOUNDARY("AddBoundary"),
    @SerializedName("EditBoundary") EDIT_BOUNDARY("EditBoundary"),
    @SerializedName("RemoveBoundary") REMOVE_BOUNDARY("RemoveBoundary"),
    @SerializedName("Task") TASK("Task");

    companion object {

        /**
         * This is a linear scan with an exact, case-sensitive match. For example,
         * from("EditBoundary") gives EDIT_BOUNDARY, while from("editBoundary"), an unknown string
         * or null gives null. JvmStatic lets Java callers write ChangeType.from without going
         * through Companion.
         */
        @JvmStatic
        fun from(type: String?): ChangeType? {
            return ChangeType.values().firstOrNull { it.type == type }
        }
    }
}

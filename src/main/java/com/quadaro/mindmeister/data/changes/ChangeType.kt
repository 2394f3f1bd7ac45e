/*
 * Lists the named change kinds, each carrying its wire string. Gson reads the SerializedName
 * annotation, which holds the same string as type, while from looks a constant up by type by hand.
 * The two values must therefore stay equal for every constant, or parsing and lookup will
 * disagree.
 */
package com.quadaro.mindmeister.data.changes

import com.google.gson.annotations.SerializedName

/**
 * Copies the SerializedName value so that lookups outside Gson can match the same string.
 */
enum class ChangeType(
    val type: String
) {
    @SerializedName("AddConnection") ADD_CONNECTION("AddConnection"),
    @SerializedName("ConnectionProperties") CONNECTION_PROPERTIES("ConnectionProperties"),
    @SerializedName("RemoveConnection") REMOVE_CONNECTION("RemoveConnection"),
    @SerializedName("AddImage") ADD_IMAGE("AddImage"),
    @SerializedName("Insert") INSERT("Insert"),
    @SerializedName("Link") LINK("Link"),
    @SerializedName("Note") NOTE("Note"),
    @SerializedName("Rename") RENAME("Rename"),
    @SerializedName("RemoveImage") REMOVE_IMAGE("RemoveImage"),
    @SerializedName("ResizeImage") RESIZE_IMAGE("ResizeImage"),
    @SerializedName("Title") TITLE("Title"),
    @SerializedName("IdeaProperties") IDEA_PROPERTIES("IdeaProperties"),
    @SerializedName("Reposition") REPOSITION("Reposition"),
    @SerializedName("Icon") ICON("Icon"),
    @SerializedName("ToggleOpen") TOGGLE_OPEN("ToggleOpen"),
    @SerializedName("MapProperties") MAP_PROPERTIES("MapProperties"),
    @SerializedName("Move") MOVE("Move"),
    @SerializedName("Remove") REMOVE("Remove"),
    @SerializedName("Delete") DELETE("Delete"),
    @SerializedName("MapTheme") MAP_THEME("MapTheme"),
    @SerializedName("AddComment") ADD_COMMENT("AddComment"),
    @SerializedName("EditComment") EDIT_COMMENT("EditComment"),
    @SerializedName("RemoveComment") REMOVE_COMMENT("RemoveComment"),
    @SerializedName("AddVideo") ADD_VIDEO("AddVideo"),
    @SerializedName("EditVideo") EDIT_VIDEO("EditVideo"),
    @SerializedName("RemoveVideo") REMOVE_VIDEO("RemoveVideo"),
    @SerializedName("AddBoundary") ADD_BOUNDARY("AddBoundary"),
    @SerializedName("EditBoundary") EDIT_BOUNDARY("EditBoundary"),
    @SerializedName("RemoveBoundary") REMOVE_BOUNDARY("RemoveBoundary");

    companion object {
        /**
         * A linear, case-sensitive scan over all constants. A null, unknown or differently cased
         * string, such as "rename", returns null rather than throwing. JvmStatic lets Java call
         * ChangeType.from directly.
         */
        @JvmStatic
        fun from(type: String?): ChangeType? = values().firstOrNull { it.type == type }
    }
}

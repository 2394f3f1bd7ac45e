package com.quadaro.mindmeister.data.changes

import F5.c_2

/**
 * Each constant's type string is its name in camel case. from() matches on this string, not on the
 * enum name, so changing a string changes which input maps to that constant.
 */
enum class ChangeType(
    val type: String
) {
    @c_2("AddConnection") ADD_CONNECTION("AddConnection"),
    @c_2("ConnectionProperties") CONNECTION_PROPERTIES("ConnectionProperties"),
    @c_2("RemoveConnection") REMOVE_CONNECTION("RemoveConnection"),
    @c_2("AddImage") ADD_IMAGE("AddImage"),
    @c_2("Insert") INSERT("Insert"),
    @c_2("Link") LINK("Link"),
    @c_2("Note") NOTE("Note"),
    @c_2("Rename") RENAME("Rename"),
    @c_2("RemoveImage") REMOVE_IMAGE("RemoveImage"),
    @c_2("ResizeImage") RESIZE_IMAGE("ResizeImage"),
    @c_2("Title") TITLE("Title"),
    @c_2("IdeaProperties") IDEA_PROPERTIES("IdeaProperties"),
    @c_2("Reposition") REPOSITION("Reposition"),
    @c_2("Icon") ICON("Icon"),
    @c_2("ToggleOpen") TOGGLE_OPEN("ToggleOpen"),
    @c_2("MapProperties") MAP_PROPERTIES("MapProperties"),
    @c_2("Move") MOVE("Move"),
    @c_2("Remove") REMOVE("Remove"),
    @c_2("Delete") DELETE("Delete"),
    @c_2("MapTheme") MAP_THEME("MapTheme"),
    @c_2("AddComment") ADD_COMMENT("AddComment"),
    @c_2("EditComment") EDIT_COMMENT("EditComment"),
    @c_2("RemoveComment") REMOVE_COMMENT("RemoveComment"),
    @c_2("AddVideo") ADD_VIDEO("AddVideo"),
    @c_2("EditVideo") EDIT_VIDEO("EditVideo"),
    @c_2("RemoveVideo") REMOVE_VIDEO("RemoveVideo"),
    @c_2("AddBoundary") ADD_BOUNDARY("AddBoundary"),
    @c_2("EditBoundary") EDIT_BOUNDARY("EditBoundary"),
    @c_2("RemoveBoundary") REMOVE_BOUNDARY("RemoveBoundary");

    companion object {
        @JvmStatic
        fun from(type: String?): ChangeType? = values().firstOrNull { it.type == type }
    }
}

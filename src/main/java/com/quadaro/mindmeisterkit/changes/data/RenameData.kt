/*
 * Gson payload holding the new title for a rename.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class RenameData(
    @Expose
    val title: String
)

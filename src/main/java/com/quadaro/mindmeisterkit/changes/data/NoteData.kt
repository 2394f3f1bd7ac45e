/*
 * Gson payload carrying note text, which may be null.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class NoteData(
    @Expose
    val note: String?
)

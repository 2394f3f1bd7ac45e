/*
 * Gson payload with the closed flag for an open/closed toggle.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class ToggleOpenData(
    @Expose
    val closed: Boolean
)

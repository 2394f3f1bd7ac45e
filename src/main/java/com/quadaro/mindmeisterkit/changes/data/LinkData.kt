/*
 * Wraps a single nullable link string for Gson serialisation.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class LinkData(
    @Expose
    val link: String?
)

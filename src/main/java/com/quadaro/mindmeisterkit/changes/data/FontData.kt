/*
 * Holds one font's id, name and optional url as exposed Gson fields.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class FontData(
    @Expose val id: Long,
    @Expose val name: String,
    @Expose val url: String?,
)

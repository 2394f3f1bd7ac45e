package com.quadaro.mindmeisterkit.changes.data

import d8.a_2

/**
 * Only url may be null; id and name are always required.
 */
data class FontData(
    @a_2 val id: Long,
    @a_2 val name: String,
    @a_2 val url: String?,
)

package com.quadaro.mindmeisterkit.changes.data

import d8.a_2
import d8.c_2

/**
 * All three fields are required, unlike the optional image in BackgroundData.
 */
data class BackgroundImageData(@a_2 val id: Long, @a_2 val url: String, @a_2 @c_2("filename") val fileName: String)

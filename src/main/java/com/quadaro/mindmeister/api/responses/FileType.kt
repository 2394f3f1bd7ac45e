/*
 * Enumerates two kinds of file, each carrying the lowercase string that stands for it.
 */
package com.quadaro.mindmeister.api.responses

enum class FileType(val value: String) {
    IDEA_IMAGE("idea_image"),
    ATTACHMENT_FILE("attachment_file")
}

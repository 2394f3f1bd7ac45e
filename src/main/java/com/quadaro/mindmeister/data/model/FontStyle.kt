/*
 * Lists the two text styles a font can take: italic or normal.
 */
package com.quadaro.mindmeister.data.model

enum class FontStyle {
    ITALIC,
    NORMAL,
}

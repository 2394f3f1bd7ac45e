/*
 * Fixes the lowercase JSON strings for each font style, used by `FontStyleAdapter`.
 */
@file:JvmName("FontStyleAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.FontStyle

val FontStyle.jsonKey: String
    get() = when (this) {
        FontStyle.ITALIC -> "italic"
        FontStyle.NORMAL -> "normal"
    }

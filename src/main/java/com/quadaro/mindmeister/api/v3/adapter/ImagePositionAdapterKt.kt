/*
 * Fixes each ImagePosition's integer JSON code, from TOP as 0 to LEFT as 3, and decoding needs
 * every code to be unique.
 */
@file:JvmName("ImagePositionAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.ImagePosition

val ImagePosition.asJsonKey: Int
    get() = when (this) {
        ImagePosition.TOP -> 0
        ImagePosition.RIGHT -> 1
        ImagePosition.BOTTOM -> 2
        ImagePosition.LEFT -> 3
    }

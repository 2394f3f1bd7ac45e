/*
 * Fixes the integer JSON keys 0 to 3 for the four connection positions, used by
 * `ConnectionPositionAdapter` in both directions.
 */
@file:JvmName("ConnectionPositionAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.ConnectionPosition

val ConnectionPosition.asJsonKey: Int
    get() = when (this) {
        ConnectionPosition.TOP -> 0
        ConnectionPosition.RIGHT -> 1
        ConnectionPosition.BOTTOM -> 2
        ConnectionPosition.LEFT -> 3
    }

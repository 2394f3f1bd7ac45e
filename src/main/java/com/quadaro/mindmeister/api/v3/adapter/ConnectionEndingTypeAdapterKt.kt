/*
 * Fixes each connection ending's integer JSON key, from 0 for NONE to 8 for `OUTLINE_DOT`, which
 * `ConnectionEndingTypeAdapter` writes and matches on read. Keys must stay distinct, because
 * reading takes the first match.
 */
@file:JvmName("ConnectionEndingTypeAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.ConnectionEndingType

val ConnectionEndingType.asJsonKey: Int
    get() = when (this) {
        ConnectionEndingType.NONE -> 0
        ConnectionEndingType.ARROW -> 1
        ConnectionEndingType.SIMPLE_ARROW -> 2
        ConnectionEndingType.SOLID_ARROW -> 3
        ConnectionEndingType.OUTLINE_ARROW -> 4
        ConnectionEndingType.SOLID_DIAMOND -> 5
        ConnectionEndingType.OUTLINE_DIAMOND -> 6
        ConnectionEndingType.SOLID_DOT -> 7
        ConnectionEndingType.OUTLINE_DOT -> 8
    }

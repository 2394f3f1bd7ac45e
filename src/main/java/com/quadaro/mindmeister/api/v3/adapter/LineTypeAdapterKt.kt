/*
 * Fixes LineType's integer JSON codes, with STRAIGHT as 0 and ROUNDED as 1.
 */
@file:JvmName("LineTypeAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.LineType

val LineType.asJsonKey: Int
    get() = when (this) {
        LineType.STRAIGHT -> 0
        LineType.ROUNDED -> 1
    }

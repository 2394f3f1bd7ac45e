/*
 * Fixes LinePosition's integer JSON codes, with MIDDLE as 0 and BELOW as 1.
 */
@file:JvmName("LinePositionAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.LinePosition

val LinePosition.asJsonKey: Int
    get() = when (this) {
        LinePosition.MIDDLE -> 0
        LinePosition.BELOW -> 1
    }

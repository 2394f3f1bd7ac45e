/*
 * Fixes each Shape's integer JSON code, from SQUARE as 0 to CLOUD as 3.
 */
@file:JvmName("ShapeAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.Shape

val Shape.jsonKey: Int
    get() = when (this) {
        Shape.SQUARE -> 0
        Shape.ROUNDED -> 1
        Shape.PILL -> 2
        Shape.CLOUD -> 3
    }

/*
 * Fixes the lowercase JSON strings for each font weight, used by `FontWeightAdapter`.
 */
@file:JvmName("FontWeightAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.FontWeight

val FontWeight.jsonKey: String
    get() = when (this) {
        FontWeight.BOLD -> "bold"
        FontWeight.NORMAL -> "normal"
    }

/*
 * Fixes each LineStyle's integer JSON code, from SOLID as 0 to DOTTED as 2.
 */
@file:JvmName("LineStyleAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.LineStyle

val LineStyle.asJsonKey: Int
    get() = when (this) {
        LineStyle.SOLID -> 0
        LineStyle.DASHED -> 1
        LineStyle.DOTTED -> 2
    }

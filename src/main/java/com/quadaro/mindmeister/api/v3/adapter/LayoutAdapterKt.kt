/*
 * Fixes each Layout's integer JSON code, from MIND_MAP as 0 to LIST as 2.
 */
@file:JvmName("LayoutAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.Layout

val Layout.asJsonKey: Int
    get() = when (this) {
        Layout.MIND_MAP -> 0
        Layout.ORG_CHART -> 1
        Layout.LIST -> 2
    }

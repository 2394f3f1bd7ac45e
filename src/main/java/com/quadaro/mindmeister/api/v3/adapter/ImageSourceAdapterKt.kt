/*
 * Fixes each ImageSource's integer JSON code, from URL as 0 to EMOJI as 3, and codes must stay
 * unique.
 */
@file:JvmName("ImageSourceAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.ImageSource

val ImageSource.asJsonKey: Int
    get() = when (this) {
        ImageSource.URL -> 0
        ImageSource.UPLOADED -> 1
        ImageSource.TINTABLE -> 2
        ImageSource.EMOJI -> 3
    }

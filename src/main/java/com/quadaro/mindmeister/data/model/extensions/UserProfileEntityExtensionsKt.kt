/*
 * Marks a profile as new when createdAt lies less than one day from now; because of abs, future
 * timestamps also count.
 */
@file:JvmName("UserProfileEntityExtensionsKt")

package com.quadaro.mindmeister.data.model.extensions

import android.text.format.DateUtils
import com.quadaro.mindmeister.data.model.UserProfileEntity
import java.util.Date

val UserProfileEntity.createdWithin24Hours: Boolean
    get() {
        return Math.abs(Date().time - this.createdAt.time) < DateUtils.DAY_IN_MILLIS
    }

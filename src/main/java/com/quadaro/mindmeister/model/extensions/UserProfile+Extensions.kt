package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeisterkit.model.UserProfile
import java.util.Date

/**
 * Return true if user has been created within the last 24 hours
 */
val UserProfile.createdWithin24Hours: Boolean
    get() = if (createdAt == null) {
        // The absolute difference means a createdAt up to 86,400,000 ms ahead also counts.
        false
    } else Math.abs(Date().time - createdAt!!.time) < 24 * 60 * 60 * 1000

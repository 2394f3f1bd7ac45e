/*
 * Holds a realtime poll reply: a timestamp, the changes, the revision, slide ids and updated slide
 * ids, all declared non-null for Gson.
 */
package com.quadaro.mindmeisterkit.api.v1.responses

import com.google.gson.annotations.Expose
import com.quadaro.mindmeisterkit.model.Change
import java.util.Date

data class RealtimePollResponse(
    @Expose
    val timestamp: Date,
    @Expose
    val changes: List<Change>,
    @Expose
    val revision: Int,
    @Expose
    val slides: List<Long>,
    @Expose
    val updatedSlides: List<Long>,
)

/*
 * Holds the current user's profile from the me endpoint, with nested avatar, person and team data.
 */
package com.quadaro.mindmeister.api.v2.model

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Response of Me-Endpoint
 */
class MeResponse(
    val id: Long? = null,
    val email: String? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val name: String? = null,
    val allowed_maps_count: Int,
    val created_at: Date? = null,
    val avatar: Avatar? = null,
    val person: Person? = null,
    val team: Team? = null,
) {

    class Avatar(
        val original: String? = null,
        val thumb: String? = null,
    )

    data class Team(
        @SerializedName("created_at")
        private val createdAt: String,
    ) {
        val createdDate: Long
            get() {

                // The pattern expects an ISO-8601 timestamp with milliseconds and a zone offset
                // such as Z or +01:00.
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.getDefault())
                // parse throws ParseException on text that does not match the pattern, so a
                // malformed createdAt makes this getter throw.
                val date = df.parse(createdAt)

                return date?.time ?: 0
            }
    }

    data class Person(val id: Long)
}

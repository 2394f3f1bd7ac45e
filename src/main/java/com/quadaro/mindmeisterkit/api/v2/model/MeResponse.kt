/*
 * Holds the signed-in user's profile, with properties named after the JSON keys so Gson binds them
 * without annotations.
 */
package com.quadaro.mindmeisterkit.api.v2.model

import java.util.Date

class MeResponse(
    val id: Long? = null,
    val email: String? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val name: String? = null,
    val preferred_language: String? = null,
    val allowed_maps_count: Int,
    val channel_url: String? = null,
    val created_at: Date? = null,
    val avatar: Avatar? = null
) {

    /**
     * Avatar links stay plain strings here, unlike the URL-typed MapSyncResponse.Avatar.
     */
    class Avatar(
        val original: String? = null,
        val thumb: String? = null
    )
}

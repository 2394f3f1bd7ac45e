/*
 * Gson reads the JSON "starred" flag for a map into isFavorite.
 */
package com.quadaro.mindmeister.api.v3.model

import com.google.gson.annotations.SerializedName

data class ToggleMapIsFavoriteResponse(
    @SerializedName("starred")
    val isFavorite: Boolean
)

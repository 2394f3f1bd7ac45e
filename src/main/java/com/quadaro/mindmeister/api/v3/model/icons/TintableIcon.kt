/*
 * Groups an icon's identifier string, image Uri and category string as one value.
 */
package com.quadaro.mindmeister.api.v3.model.icons

import android.net.Uri

data class TintableIcon(
    val imageIdentifier: String,
    val imageURL: Uri,
    val category: String
)

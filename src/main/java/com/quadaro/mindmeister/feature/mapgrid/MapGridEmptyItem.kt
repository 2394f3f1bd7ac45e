/*
 * Describes an empty-grid placeholder; hasAction is true only when actionTitle is non-null and not
 * blank.
 */
package com.quadaro.mindmeister.feature.mapgrid

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MapGridEmptyItem(
    @DrawableRes val imageId: Int? = null,
    val title: String,
    val showTitle: Boolean,
    @StringRes val text: Int,
    val actionTitle: String? = null,
) {
    val hasAction: Boolean = actionTitle?.isNotBlank() ?: false
}

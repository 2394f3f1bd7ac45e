/*
 * Resource IDs and a size from which GlideImageLoader builds its progress spinner.
 */
package com.quadaro.mindmeister.utils.image

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

data class LoaderStyle(
    @DimenRes val strokeWidthResId: Int,
    @ColorRes val colorResId: Int,
    val size: Size
)

/*
 * Spinner sizes, each of which selects a CircularProgressDrawable style in GlideImageLoader.
 */
package com.quadaro.mindmeister.utils.image

enum class Size {
    DEFAULT, LARGE
}

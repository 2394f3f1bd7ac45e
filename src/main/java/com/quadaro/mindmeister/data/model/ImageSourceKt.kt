/*
 * Only URL and UPLOADED count as images; null, TINTABLE and EMOJI do not.
 */
package com.quadaro.mindmeister.data.model

fun ImageSource?.isImage() = this != null && when (this) {
    ImageSource.URL, ImageSource.UPLOADED -> true
    else -> false
}

/*
 * Lists the origins an image can come from, from URL to EMOJI.
 */
package com.quadaro.mindmeister.data.model

enum class ImageSource {
    URL,
    UPLOADED,
    TINTABLE,
    EMOJI
}

/*
 * Lists three image source kinds with no attached values.
 */
package com.quadaro.mindmeisterkit.model.panda

enum class ImageSource {
    URL,
    UPLOADED,
    TINTABLE
}

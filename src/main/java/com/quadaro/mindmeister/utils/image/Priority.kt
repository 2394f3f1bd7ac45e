/*
 * Request priorities that GlideImageLoader maps one to one onto Glide's own priorities.
 */
package com.quadaro.mindmeister.utils.image

enum class Priority {
    LOW,
    Normal,
    IMMEDIATE,
    HIGH
}

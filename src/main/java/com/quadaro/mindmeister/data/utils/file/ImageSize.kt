package com.quadaro.mindmeister.data.utils.file

/**
 * Dimensions of an image
 * @param width Number of pixels in width
 * @param height Number of pixels in height
 */
data class ImageSize(val width: Int, val height: Int) {
    /**
     * Empty companion lets other files add ImageSize.xyz() style extension functions.
     */
    companion object
}

/*
 * Holds the fixed icon sizes for root, root child and deeper nodes, and checks dimensions against
 * them.
 */
package com.quadaro.mindmeister.data.changes.node.image

import com.quadaro.mindmeister.data.model.Size

enum class IconSize(val size: Size) {
    ROOT(Size(65, 65)),
    ROOT_CHILD(Size(47, 47)),
    CHILD(Size(23, 23));

    companion object {
        fun contains(width: Int?, height: Int?): Boolean {
            val sizes = values().map { it.size }

            // A null width or height becomes 0 before comparing.
            return sizes.contains(Size(width ?: 0, height ?: 0))
        }
    }
}

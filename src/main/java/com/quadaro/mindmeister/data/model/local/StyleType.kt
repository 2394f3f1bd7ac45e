/*
 * Names three style targets with integer codes that from maps back to entries.
 */
package com.quadaro.mindmeister.data.model.local

enum class StyleType(val value: Int) {
    ROOT(0),

    ROOT_CHILDREN(1),

    NODES(2);

    companion object {
        fun from(value: Int): StyleType? {
            // Unknown codes, such as 3, give null.
            return entries.firstOrNull { it.value == value }
        }
    }
}

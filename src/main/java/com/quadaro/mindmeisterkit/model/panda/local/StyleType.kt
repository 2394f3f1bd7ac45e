/*
 * Maps style tiers to the fixed integer codes 0 to 2.
 */
package com.quadaro.mindmeisterkit.model.panda.local

enum class StyleType(val value: Int) {
    ROOT(0),
    ROOT_CHILDREN(1),
    NODES(2);

    companion object {
        /**
         * An unknown code, such as 3, yields null.
         */
        fun from(value: Int): StyleType? {
            return values().firstOrNull { it.value == value }
        }
    }
}

@file:JvmName("ThemeEntityWithStylesKt")

package com.quadaro.mindmeisterkit.model.panda.local

import com.quadaro.mindmeisterkit.foundation.Log

val ThemeEntityWithStyles.rootStyle: StyleEntity get() = styleOrFallback(StyleType.ROOT)
val ThemeEntityWithStyles.rootChildrenStyle: StyleEntity get() = styleOrFallback(StyleType.ROOT_CHILDREN)
val ThemeEntityWithStyles.nodesStyle: StyleEntity get() = styleOrFallback(StyleType.NODES)

/**
 * Never returns null. A missing style is logged and replaced by a default StyleEntity of the
 * requested type, so callers always get a style.
 */
fun ThemeEntityWithStyles.styleOrFallback(type: StyleType): StyleEntity {
    val style = styles
        // looking up by ordinal only hits if the styles are stored in the enum's order;
        // otherwise the search below still finds the matching style.
        .getOrNull(type.ordinal)
        ?.takeIf { it.type == type }
        ?: styles.firstOrNull { it.type == type }

    if (style == null) {
        Log.e("style of type $type should not be null")
    }

    return style ?: StyleEntity(type = type)
}

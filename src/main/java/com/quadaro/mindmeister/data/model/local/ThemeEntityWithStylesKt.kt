package com.quadaro.mindmeister.data.model.local


import com.quadaro.mindmeister.data.logging.Log

val ThemeEntityWithStyles.rootStyle: StyleEntity
    get() = styleOrFallback(StyleType.ROOT)

val ThemeEntityWithStyles.rootChildrenStyle: StyleEntity
    get() = styleOrFallback(StyleType.ROOT_CHILDREN)

val ThemeEntityWithStyles.nodesStyle: StyleEntity
    get() = styleOrFallback(StyleType.NODES)

/**
 * The ordinal lookup only hits when styles follow StyleType order; otherwise the search runs. A
 * missing style is logged, and a default StyleEntity is returned instead of null.
 */
fun ThemeEntityWithStyles.styleOrFallback(type: StyleType): StyleEntity {
    // Try the style at the index of the type's ordinal first
    var style = styles.elementAtOrNull(type.ordinal)

    // If there is none or it has another type, search the element for `type`
    if (style?.type != type) {
        style = styles.firstOrNull { it.type == type }
    }

    if (style == null) {
        Log.error { "style of type $type should not be null" }
    }

    return style ?: StyleEntity(type = type)
}

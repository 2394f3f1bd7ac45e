/*
 * Filters icon sections by a case-insensitive search on icon ids and flattens sections into one
 * list where each section precedes its icons.
 */
package com.quadaro.mindmeister.data.changes.node.image

fun Map<NodeTintable.Section, List<NodeTintable.Icon>>.filterBy(search: String?): Map<NodeTintable.Section, List<NodeTintable.Icon>> {
    if (search == null) return this

    // Sections left with no matching icons are removed.
    return this.mapValues { (_, icons) ->
        icons.filter { it.id.contains(search, ignoreCase = true) }
    }.filterNot { (_, icons) -> icons.isEmpty() }
}

fun Map<NodeTintable.Section, List<NodeTintable.Icon>>.flatten(): List<NodeTintable> {
    // Flatten the icons into a single list, including sections
    return mutableListOf<NodeTintable>().apply {
        // Follows map iteration order, e.g. {A:[a1,a2], B:[b1]} gives [A, a1, a2, B, b1].
        this@flatten.forEach { (section, icons) ->
            addAll(listOf(section) + icons)
        }
    }
}

package com.quadaro.mindmeisterkit.utils.node

fun String.groupPrefix(): String? {
    val i = indexOf('_')
    // Needs at least one character before '_'. "priority_1" gives "priority"; "_x" and "x" give
    // null.
    return if (i > 0) substring(0, i) else null
}

/** Splits and removes empties */
fun String.splitIcons(): List<String> = replace("\\s".toRegex(), "").split(",").filter { it.isNotEmpty() }

/**
 * Toggles the icon in the list of icons: removes it if it is present, otherwise applies [process].
 * Icons with a group prefix replace the first icon of their group instead.
 * Keeps prefixed Icons at the beginning in the order (priority, task, other)
 */
private fun String.updateIconList(
    iconId: String,
    process: (MutableList<String>) -> Unit,
): String {
    val icons = mutableListOf<String>().apply { addAll(splitIcons()) }

    if (icons.isEmpty()) {
        // With no existing icons the new icon is returned directly, without calling process.
        return iconId
    } else {
        val groupName = iconId.groupPrefix()
        // Grouped icons skip both process and the plain remove toggle; regroupIcons handles the
        // replace or remove.
        if (groupName != null) {
            return icons.joinIcons().regroupIcons(iconId, groupName).joinIcons()
        }

        if (icons.contains(iconId)) {
            icons.remove(iconId)
        } else {
            process(icons)
        }

        return icons.joinIcons()
    }
}

/**
 * Adds the given icon in front of the other icons, behind an existing priority and task icon.
 * Removes it instead if it is already present.
 */
fun String.prependIcon(icon: String): String =
    updateIconList(icon) {
        // Index 0 is only provisional; joinIcons moves priority and task icons back in front.
        it.add(0, icon)
    }

/**
 * Replaces the first icon of the given group with the new icon, or removes it if it already is the new icon.
 * If none of the icons are part of the group the new icon is appended.
 *
 * @return List of icons with the first icon of the given group replaced.
 */
fun String.regroupIcons(
    groupIcon: String,
    groupName: String,
): List<String> {
    var hasFoundGroupIcon: String? = null
    val cleanedIcons = mutableListOf<String>()
    val icons = splitIcons()

    // Replace first matching group icon
    icons.forEach { icon ->
        if (hasFoundGroupIcon == null && icon.groupPrefix() == groupName) {
            hasFoundGroupIcon = icon
            // Matching the same icon drops it. With priority_1, "priority_1,x" becomes "x". With
            // priority_2, it becomes "priority_2,x".
            if (icon != groupIcon) {
                cleanedIcons.add(groupIcon)
            }
        } else {
            cleanedIcons.add(icon)
        }
    }

    if (hasFoundGroupIcon == null) {
        cleanedIcons.add(groupIcon)
    }

    return cleanedIcons
}

/**
 * Joins the list of icons to a comma seperated string while maintaining the order of Priority, Task, Other.
 */
internal fun List<String>.joinIcons(): String {
    val copy = this.toMutableList()
    // Pull out the task and priority icons...
    var taskIcon: String? = null
    var priorityIcon: String? = null
    // Every priority_ and task_ icon is removed from the copy, but only the last of each kind is
    // put back.
    this.forEach { icon ->
        if (icon.startsWith("priority_")) {
            copy.remove(icon)
            priorityIcon = icon
        }
        if (icon.startsWith("task_")) {
            copy.remove(icon)
            taskIcon = icon
        }
    }

    // ...and add them on top
    if (taskIcon != null) {
        copy.add(0, taskIcon!!)
    }
    // Inserted after the task icon, so priority ends up first: "a,task_x,priority_1" becomes
    // "priority_1,task_x,a".
    if (priorityIcon != null) {
        copy.add(0, priorityIcon!!)
    }

    // Now build the string
    return copy.joinToString(",")
}

package com.quadaro.mindmeister.model.extensions

import android.text.TextUtils

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchMapOrNull
import com.quadaro.mindmeisterkit.model.extensions.fetchOtherNodesNodeStyleOrNull
import com.quadaro.mindmeisterkit.model.extensions.fetchRootChildrenNodeStyleOrNull
import com.quadaro.mindmeisterkit.model.extensions.fetchRootNodeStyleOrNull
import com.quadaro.mindmeisterkit.model.extensions.fetchThemeOrNull

/**
 * Get the default NodeStyle for this Node.
 * First get the map.
 * Then we access the map theme.
 * We assume the default node style would be from one of the root node styles depending on the level
 */
val Node.defaultNodeStyle: NodeStyle?
    get() = this.fetchMapOrNull()?.fetchThemeOrNull()?.let { mapTheme ->
        when (level) {
            // Level 0 is the root node and level 1 its direct children. Every deeper level shares
            // one style. The result is null when the map or its theme can't be fetched.
            0 -> mapTheme.fetchRootNodeStyleOrNull()
            1 -> mapTheme.fetchRootChildrenNodeStyleOrNull()
            else -> mapTheme.fetchOtherNodesNodeStyleOrNull()
        }
    }

/**
 * Returns icon group of this node eg. 'task, priority etc.
 * If icon group can't be extracted it returns null.
 */
private fun Node.getIconGroup(icon: String): String? {
    val rawIconString = getRawIconName(icon)
    val underscoreIndex = rawIconString.indexOf("_")
    // Requiring an index above 0 means no underscore, or one at the very start, gives no group.
    // For example, "silk/flag_red" yields "flag".
    return if (underscoreIndex > 0) {
        rawIconString.substring(0, underscoreIndex)
    } else {
        null
    }
}

/**
 * Returns first icon of group in this node icons or null if not found.
 * For example, if you have a node with icons priority_1,task_2 and priority_3 and you call getIconOfGroup("priority") it will return priority_1 (because it is the first one)
 *
 * @param group Group name of the icon e.g. priority.
 * @return Icon or null.
 */
fun Node.getIconOfGroup(group: String): String? {
    icon?.let {
        // dropLastWhile discards empty entries left by a trailing comma.
        for (item: String in it.split(",".toRegex()).dropLastWhile { it.isEmpty() }) {
            // This matches by substring, so any icon whose name contains the group text counts as
            // a match.
            if (item.contains(group)) {
                return item
            }
        }
    }
    return null
}

/**
 * Extracts name of the icon after icon prefix. For example, if we pass 'emoji/priority_1' it will return 'priority_1'.
 */
private fun Node.getRawIconName(icon: String): String {
    if (icon.startsWith("emoji/")) {
        return icon.replace("emoji/", "")
    } else if (icon.startsWith("silk/")) {
        return icon.replace("silk/", "")
    }
    return icon
}

/**
 * returns true if this node has any attachments
 */
fun Node.hasAttachments(): Boolean = AppDatabase.instance.attachmentDao.existsWithNodeId(id)

/**
 * Returns string of icons for this node by adding the given icon.
 * It orders icons as priority, task and then all other icons.
 *
 * @param icon Icon to add. Strings starting with 'emoji/ don't replace icons of their group, other icons replace an icon of the same group.
 *
 * @return String containing ordered array of icon names.
 */
fun Node.iconByAdding(icon: String, currentIconString: String?): String {
    val iconGroup: String?

    var icon = icon
    var currentIconString = currentIconString

    // 1. get the group of the icon to remove
    if (!icon.startsWith("emoji/")) {
        // For example, "priority_2" has group "priority", so any existing priority icon is removed
        // before the new one is placed.
        iconGroup = getIconGroup(icon)
        if (iconGroup != null) {
            // remove the existing icon of the same group
            currentIconString = removeIconOfGroup(iconGroup, currentIconString)
        }
    }

    // 2. process icon
    var iconString = currentIconString ?: String() // if null convert to string
    // With no existing icons, the added icon is returned on its own.
    if (iconString != "") {
        // now we re-order icons, priority is first, then task and then all other icons
        if (icon.contains("priority_")) {
            // "priority_2" added to "task_1,smile" gives "priority_2,task_1,smile".
            icon += "," + iconString
        } else if (icon.contains("task_")) {
            // if node have priority icon set task icon right after priority
            if (iconString.startsWith("priority_")) {
                val priorityDividerIndex = iconString.indexOf(",")
                if (priorityDividerIndex > 0) {
                    val taskCommaPriority =
                        iconString.substring(0, priorityDividerIndex)
                    val moreIcons =
                        iconString.substring(priorityDividerIndex + 1, iconString.length)
                    // "task_2" added to "priority_1,smile" gives "priority_1,task_2,smile",
                    // keeping the task directly after the priority.
                    icon = taskCommaPriority + "," + icon + "," + moreIcons
                } else {
                    // The priority is the only icon, so "priority_1" becomes "priority_1,task_2".
                    icon = iconString + "," + icon
                }
            } else {
                icon += "," + iconString
            }
        } else {
            // Icons outside the priority and task groups go to the end.
            icon = iconString + "," + icon
        }
    }

    return icon
}

/**
 * Returns string of icons for this node by removing the given icon.
 * Onward it doesn't guarantee particular order of icons.
 *
 * @param icon Icon to remove.
 *
 * @return String containing array of icon names.
 */
fun Node.iconByRemovingIcon(icon: String): String {
    // A node without icons yields an empty string.
    val iconName = this.icon ?: return ""

    // split icon names in array
    val iconNames = ArrayList(iconName.split(","))

    // remove icon previously set
    iconNames.remove(icon)

    // combine array to one string
    return TextUtils.join(",", iconNames)
}

/**
 * Returns string of icons for this node by removing the last icon.
 *
 * @return String containing array of icon names.
 */
fun Node.iconByRemovingLast(): String {
    val iconName = icon

    // if there are no icons stop this
    if (iconName == null) {
        return ""
    }

    // split icon names in array
    val iconNamesArray = iconName.split(",".toRegex()).dropLastWhile { it.isEmpty() }

    // if only one icon then remove it
    if (iconNamesArray.size == 1) {
        // Removing the last of a single icon leaves an empty string.
        return ""
    }

    // Create array without last element
    val iconNameWithoutLast = iconNamesArray.dropLast(1).filter { !it.equals("", ignoreCase = true) }.joinToString(",")

    return iconNameWithoutLast
}

/**
 * Returns string of icons for this node by removing all icons of specified group.
 * If there are no icons of specified group original string is returned.
 *
 * @param icons String containing icon names.
 * @param group      Group name you want to remove. For example: if group is priority the method will remove all icons of priority group.
 * @return String containing array of icon names or null if icon names is null.
 */
fun Node.iconsByRemovingIconsOfGroup(icons: String?, group: String): String? {
    if (icons == null) {
        return null
    }
    val iconNamesArray = icons.split(",".toRegex()).dropLastWhile { it.isEmpty() }
    // An empty input splits to nothing after trailing empties are dropped, so it is returned as
    // is.
    if (iconNamesArray.isEmpty()) {
        return icons
    }

    var iconNames = ""
    for (item in iconNamesArray) {
        if (!item.contains(group)) {
            iconNames = iconNames + item + ","
        }
    }

    // This strips the trailing comma. If every icon was removed, the result is an empty string.
    if (iconNames.length > 0) {
        iconNames = iconNames.substring(0, iconNames.length - 1)
    }

    return iconNames
}

/**
 * Note the argument order is the reverse of iconsByRemovingIconsOfGroup.
 */
fun Node.removeIconOfGroup(group: String, currentIconString: String?): String? =
    iconsByRemovingIconsOfGroup(currentIconString, group)

/**
 * Basic comparison function for two Node model object
 * technically not required due to the model having a stable ID
 *
 * @return true if the data is equal.
 */
fun Node.isEqual(other: Node): Boolean {
    var result = true
    result = result && this.title == other.title
    result = result && this.rank == other.rank
    result = result && this.level == other.level
    result = result && this.mapID == other.mapID
    // the parent node is compared as part of the result
    result = result && this.parentNodeID == other.parentNodeID
    return result
}

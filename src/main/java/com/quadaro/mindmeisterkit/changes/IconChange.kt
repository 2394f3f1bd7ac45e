/*
 * Records the replacement of a node's icon string, keeping old and new icon data that Gson reads
 * and writes as old_data and new_data. Execution copies the new string onto the node once, and
 * undo returns the same change with both sides swapped. Derived properties split both strings into
 * icon lists and compare them to give added and removed icons. They also give the groups of those
 * icons, where a group is the text before the first underscore. An incoming IconChange is met with
 * merge and skip transformations.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.IconData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.MergeIconsTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.quadaro.mindmeisterkit.utils.node.splitIcons

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

class IconChange : Change {
    @Expose
    @SerializedName("old_data")
    val oldData: IconData

    /**
     * Unlike oldData this can be reassigned, but data is serialized only in the constructor and is
     * not refreshed here.
     */
    @Expose
    @SerializedName("new_data")
    var newData: IconData

    constructor(node: Node, oldData: IconData, newData: IconData, changeParser: ChangeParser) : super(
        node,
        ChangeType.ICON,
        changeParser
    ) {
        this.oldData = oldData
        this.newData = newData
        data = changeParser.serialize(this)
    }

    constructor(node: Node, icon: String, changeParser: ChangeParser) : this(
        node,
        IconData(node.icon),
        IconData(icon),
        changeParser
    ) {
        // Runs after the delegated constructor, so serialization has already happened when an
        // unchanged icon throws CreationUnnecessary.
        if (node.icon == icon) throw ChangeException.CreationUnnecessary()
    }

    /**
     * Keeps the first-seen order and drops duplicates and icons with no group. For example,
     * ["a_1","b","a_2","c_3"] gives ["a","c"].
     */
    private fun groupsFromIcons(icons: List<String>): List<String> {
        val groups = ArrayList<String>()
        val groupSet = LinkedHashSet<String>()
        for (icon in icons) {
            val group = group(icon)
            if (group != null && !groupSet.contains(group)) {
                groupSet.add(group)
                groups.add(group)
            }
        }

        return groups
    }

    override fun execute(database: Database) {
        if (executed != null) return

        super.execute(database)

        val node = this.fetchNode()

        // newData.icon may be null; the node then gets a null icon.
        node.icon = newData.icon
        node.update()

        executed = Date()
    }

    val icons: List<String>
        get() {
            // A null icon string yields an empty list rather than null.
            return newData.icon?.splitIcons() ?: emptyList()
        }

    val oldIcons: List<String>
        get() {
            return oldData.icon?.splitIcons() ?: emptyList()
        }

    /** The added icons */
    val addedIcons: List<String>
        get() {
            // The hash set makes each membership test constant time. The new icons keep their
            // order, and a repeated new icon stays repeated.
            val oldIconsSet = HashSet(oldIcons)
            val icons = icons
            return icons.filterNot { it in oldIconsSet }
        }

    val addedGroups: List<String>
        get() = groupsFromIcons(addedIcons)

    /** The removed icons */
    val removedIcons: List<String>
        get() {
            // This local set shadows the icons property within this getter.
            val icons = HashSet(icons)
            return oldIcons.filterNot { it in icons }
        }

    val removedGroups: List<String>
        get() = groupsFromIcons(removedIcons)

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        val transformations = super.transformations().toMutableMap()
        transformations.putAll(
            mapOf(
                IconChange::class.java to listOf(
                    MergeIconsTransformation::class.java,
                    SkipExecutionTransformation::class.java
                )
            )
        )
        return transformations
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements = replacements, changeParser = changeParser)

        val node = this.replacedNodeOrNode(replacements)
        return listOf(
            IconChange(node, newData, oldData, changeParser)
        )
    }

    companion object {
        /**
         * Splits at the first underscore: "flag_red_dark" gives "flag", "_x" gives an empty
         * string, and "star" gives null.
         */
        fun group(icon: String): String? {
            val separator: Int = icon.indexOf('_')
            return if (separator != -1) {
                icon.substring(0, separator)
            } else {
                null
            }
        }
    }
}

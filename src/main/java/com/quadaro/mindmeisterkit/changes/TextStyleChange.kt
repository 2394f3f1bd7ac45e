/*
 * Records a change to a node's text and box style as a before/after pair of style snapshots, which
 * is serialized into the inherited data field when the change is built. Construction rejects pairs
 * that compare equal. Execute applies the new snapshot to the node's stored style once, and undo
 * returns the mirror change with the snapshots swapped. createUpdated builds the pair from the
 * node's current style plus optional overrides, and hasNewData reports whether the new snapshot
 * carries any style field at all.
 */
package com.quadaro.mindmeisterkit.changes

import color.ColorConverter
import com.quadaro.mindmeisterkit.changes.data.StyleData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.model.extensions.fetchNodeStyle
import com.quadaro.mindmeisterkit.transformations.MergeTextStyleTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.util.Date

class TextStyleChange @Throws(ChangeException::class) constructor(
    node: Node,
    @Expose
    @SerializedName("old_data")
    val oldData: Data?,
    @Expose
    @SerializedName("new_data")
    var newData: Data?,
    changeParser: ChangeParser
) : Change(node, ChangeType.TEXT_STYLE, changeParser) {
    init {
        // fail if oldData == newData
        if (oldData == newData) {
            throw ChangeException.CreationUnnecessary()
        }

        data = changeParser.serialize(this)
    }

    /**
     * Snapshots the node's current style as old data and pairs it with an empty new style, which
     * execute handles by calling createNodeStyle instead of updating fields.
     */
    @Throws(ChangeException::class)
    constructor(
        node: Node,
        changeParser: ChangeParser
    ) : this(
        node,
        Data(StyleData(node.fetchNodeStyle())),
        Data(null),
        changeParser
    ) {
    }

    data class Data(
        @Expose
        val style: StyleData?
    )

    @Throws(ChangeException::class, ParseException::class)
    override fun execute(database: Database) {
        // only import once
        if (executed != null) return
        super.execute(database)
        val node = this.fetchNode()

        if (newData?.style == null) {
            database.nodeRepository.createNodeStyle(node)
        } else {
            // A styleID of 0 is treated as the node having no style yet, so one is created before
            // the new values are applied.
            val style = if (node.styleID == 0L) {
                database.nodeRepository.createNodeStyle(node)
            } else {
                node.fetchNodeStyle()
            }

            val newStyle = newData!!.style!!
            style.updateWith(newStyle, this.colorConverter ?: ColorConverter.HexColor2)

            database.nodeRepository.updateStyle(node, style)
        }

        executed = Date()
    }

    /**
     * Converter handed to updateWith during execute; while it stays null, execute uses
     * ColorConverter.HexColor2.
     */
    internal var colorConverter: ColorConverter? = null

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        val appendList = mapOf<Class<out Change>, List<Class<out Transformation>>>(
            TextStyleChange::class.java to listOf(
                MergeTextStyleTransformation::class.java
            )
        )

        // Map addition lets this entry override any TextStyleChange key the superclass already
        // returns, so that key always maps to MergeTextStyleTransformation.
        return super.transformations() + appendList
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)
        val node = this.replacedNodeOrNode(replacements)

        // The reverse change swaps the two snapshots and targets the node returned by
        // replacedNodeOrNode.
        return listOf(TextStyleChange(node, newData, oldData, changeParser))
    }

    val hasNewData: Boolean
        get() {
            // True only when the new snapshot exists and at least one of these ten fields is
            // non-null; a null style, or a style whose fields are all null, yields false.
            newData?.style?.let { style ->
                return style.color != null ||
                        style.fontSize != null ||
                        style.bold != null ||
                        style.italic != null ||
                        style.backgroundColor != null ||
                        style.boxStyle != null ||
                        style.borderColor != null ||
                        style.gradient != null ||
                        style.borderWidth != null ||
                        style.boxShadow != null
            }
            return false
        }

    companion object {
        @JvmStatic
        fun createUpdated(
            node: Node,
            fontSize: Int? = null,
            italic: Boolean? = null,
            bold: Boolean? = null,
            fontColor: String? = null,
            borderStyle: Int? = null,
            borderColor: String? = null,
            backgroundColor: String? = null,
            changeParser: ChangeParser
        ): TextStyleChange {
            val nodeStyle = node.fetchNodeStyle()
            val oldData = Data(StyleData(nodeStyle))
            // Both snapshots start from the same current style, so any field not overridden below
            // stays equal in old and new.
            val newData = StyleData(nodeStyle)

            // Merge with existing data; overwrite with provided optionals -- if available
            newData.fontSize = fontSize ?: newData.fontSize
            newData.italic = italic ?: newData.italic
            newData.bold = bold ?: newData.bold
            newData.color = fontColor ?: newData.color
            newData.boxStyle = borderStyle ?: newData.boxStyle
            newData.backgroundColor = backgroundColor ?: newData.backgroundColor
            newData.borderColor = borderColor ?: newData.borderColor

            val newDataContainer = Data(newData)

            // If no value is supplied, or every supplied value matches the current style, the
            // snapshots are equal and the constructor throws CreationUnnecessary. A null argument
            // keeps a field but can never clear it. Example: fontSize = 18 on a node at 12 gives
            // old 12 and new 18, with everything else equal.
            return TextStyleChange(node, oldData, newDataContainer, changeParser)
        }
    }
}

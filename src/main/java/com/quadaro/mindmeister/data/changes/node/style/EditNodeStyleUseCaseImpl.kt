/*
 * Records style edits on a mind-map node as undoable changes. Each public edit loads the node by
 * its local id, snapshots its current style into a NodeStyleData and derives a new one from it
 * with copy. Both versions go into an EditChange tagged Change.Entity.Style, together with the id
 * from a refreshed user profile. The change is then handed to the inherited addChange with the
 * node's local map id and remote id. Most edits go through editStyle; clear builds its change
 * itself so it can forward side effects.
 */
package com.quadaro.mindmeister.data.changes.node.style

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.EditChangeUseCase
import com.quadaro.mindmeister.data.model.Font
import com.quadaro.mindmeister.data.model.FontSize
import com.quadaro.mindmeister.data.model.FontStyle
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LinePosition
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.color.SmartColorFactory

/**
 * The change repository is only passed to the EditChangeUseCase base class, which owns addChange,
 * and is not kept as a field here.
 */
internal class EditNodeStyleUseCaseImpl(
    private val repository: NodeRepository,
    private val smartColorFactory: SmartColorFactory,
    changeRepository: RevisionRepository,
    private val userProfileRepository: UserProfileRepository
) : EditChangeUseCase(changeRepository), EditNodeStyleUseCase {

    /**
     * Edits the style of the [Node] with the data produced by [createNewData].
     *
     * @param nodeId [Long] the id of the [Node].
     * @param createNewData lambda that creates the new style data from the current one.
     */
    private suspend fun editStyle(nodeId: Long, createNewData: NodeStyleData.() -> NodeStyleData) {
        // The old and new data come from this one read, so the recorded oldData is exactly the
        // state the new data was derived from.
        val nodeEntity = repository.getByLocalId(nodeId)

        // copy current style attributes
        val oldData = nodeEntity.generateOldData()

        // create style new version with oldData
        val newData = oldData.createNewData()

        // create change
        val change = EditChange(
            nodeEntity.localId,
            entity = Change.Entity.Style,
            userId = userProfileRepository.refreshUserProfile().id,
            newData = newData,
            oldData = oldData
        )

        // add change to the list of changes
        addChange(nodeEntity.localMapId, change, nodeEntity.remoteId)
    }

    // Snapshot of the node's current style attributes
    private fun NodeEntity.generateOldData(): NodeStyleData = NodeStyleData(
        backgroundColor,
        borderColor,
        borderStyle,
        borderWidth,
        isBoundary,
        fontColor,
        fontSize,
        fontStyle,
        fontWeight,
        lineColor,
        lineStyle,
        lineType,
        lineWidth,
        linePosition,
        font,
        shape,
        imageColor
    )

    /**
     * Clear [Node] style.
     *
     * @param nodeId [Long] the id of the [Node].
     * @param sideEffects [List<ChangeEntity>] the list of side effects to do.
     */
    override suspend fun clear(nodeId: Long, sideEffects: MutableList<ChangeEntity>?) {
        // This repeats editStyle's steps because only this path passes sideEffects on to
        // addChange, and callers may pass null for none.
        val nodeEntity = repository.getByLocalId(nodeId)

        // copy current style attributes
        val oldData = nodeEntity.generateOldData()

        // create style new version with oldData
        val newData = oldData.copy(
            backgroundColor = null,
            borderColor = null,
            borderStyle = null,
            borderWidth = null,
            isBoundary = false,
            fontColor = null,
            fontSize = null,
            fontStyle = null,
            fontWeight = null,
            lineColor = null,
            lineStyle = null,
            lineWidth = null,
            lineType = null,
            linePosition = null,
            font = null,
            shape = null,
            imageColor = null,
        )

        // create change
        val change = EditChange(
            nodeEntity.localId,
            entity = Change.Entity.Style,
            userId = userProfileRepository.refreshUserProfile().id,
            newData = newData,
            oldData = oldData
        )

        // add change to the list of changes
        addChange(nodeEntity.localMapId, change, nodeEntity.remoteId, sideEffects)
    }

    override suspend fun editBackground(nodeId: Long, backgroundColor: HexColor?) {
        // The single-attribute edits change only their own field and keep every other field from
        // the snapshot. A null argument is stored as is, so passing null clears that attribute.
        editStyle(nodeId) { copy(backgroundColor = backgroundColor) }
    }

    /**
     * Setting the [Node.borderColor]
     *
     * [Node.linePosition] is set to [LinePosition.MIDDLE]
     * a missing [Node.shape] falls back to [Shape.PILL]
     */
    override suspend fun editBorderColor(nodeId: Long, borderColor: HexColor?) {
        // Setting a border also forces linePosition to MIDDLE, whatever it was before. It gives a
        // shapeless node a shape: a node with shape null ends up with Shape.PILL, while a node
        // that already has a shape keeps it.
        editStyle(nodeId) {
            copy(
                borderColor = borderColor,

                linePosition = LinePosition.MIDDLE,

                shape = shape ?: Shape.PILL
            )
        }
    }

    override suspend fun editBorderStyle(nodeId: Long, borderStyle: LineStyle?) {
        editStyle(nodeId) { copy(borderStyle = borderStyle) }
    }

    override suspend fun editBorderWidth(nodeId: Long, borderWidth: Int?) {
        editStyle(nodeId) { copy(borderWidth = borderWidth) }
    }

    override suspend fun editBoundary(nodeId: Long, isBoundary: Boolean) {
        editStyle(nodeId) { copy(isBoundary = isBoundary) }
    }

    override suspend fun editFont(nodeId: Long, font: Font?, isItalicSupported: Boolean) {
        // The font is applied even when null. With isItalicSupported false, a current fontStyle of
        // ITALIC becomes FontStyle.NORMAL. With true, the existing fontStyle is kept unchanged.
        editStyle(nodeId) {
            copy(
                font = font,
                // Fonts without italic support fall back to the normal font style.
                fontStyle = if (isItalicSupported) fontStyle else FontStyle.NORMAL
            )
        }
    }

    override suspend fun editFontColor(nodeId: Long, fontColor: HexColor?) {
        editStyle(nodeId) { copy(fontColor = fontColor) }
    }

    override suspend fun editFontSize(nodeId: Long, fontSize: FontSize?) {
        editStyle(nodeId) { copy(fontSize = fontSize) }
    }

    override suspend fun editFontStyle(nodeId: Long, fontStyle: FontStyle?) {
        editStyle(nodeId) { copy(fontStyle = fontStyle) }
    }

    override suspend fun editFontWeight(nodeId: Long, fontWeight: FontWeight?) {
        editStyle(nodeId) { copy(fontWeight = fontWeight) }
    }

    override suspend fun editImageColor(nodeId: Long, imageColor: HexColor?) {
        editStyle(nodeId) { copy(imageColor = imageColor) }
    }

    override suspend fun editLineColor(nodeId: Long, lineColor: HexColor?) {
        editStyle(nodeId) { copy(lineColor = lineColor) }
    }

    override suspend fun editLineStyle(nodeId: Long, lineStyle: LineStyle?) {
        editStyle(nodeId) { copy(lineStyle = lineStyle) }
    }

    override suspend fun editLineType(nodeId: Long, lineType: LineType?) {
        editStyle(nodeId) { copy(lineType = lineType) }
    }

    override suspend fun editLineWidth(nodeId: Long, lineWidth: Int?) {
        editStyle(nodeId) { copy(lineWidth = lineWidth) }
    }

    override suspend fun editShape(nodeId: Long, shape: Shape?) {
        // linePosition is forced to MIDDLE even when shape is null, which reverses the BELOW
        // position that editShapeToLine sets.
        editStyle(nodeId) {
            copy(
                shape = shape,

                // The border is kept in the middle.
                linePosition = LinePosition.MIDDLE
            )
        }
    }

    override suspend fun editShapeToLine(
        nodeId: Long,
        themeFontColor: HexColor?,
        themeBackgroundColor: HexColor?
    ) {
        // The node is read here and read again inside editStyle. The smart font color is based on
        // this first read's fontColor.
        val entity = repository.getByLocalId(nodeId)
        // The color is worked out against a transparent background because the edit below makes
        // the background transparent. The theme font and background colors are passed positionally
        // after the named arguments.
        val smartFontColor = smartColorFactory.createSmartColor(
            oldColor = entity.fontColor,
            newBackground = HexColor.transparent,
            themeFontColor,
            themeBackgroundColor
        )

        // All five attributes change inside one EditChange, so a single change records the whole
        // switch to a line look and its oldData holds every previous value.
        editStyle(nodeId) {
            copy(
                backgroundColor = HexColor.transparent,
                borderColor = HexColor.transparent,
                fontColor = smartFontColor,
                shape = Shape.PILL,
                linePosition = LinePosition.BELOW,
            )
        }
    }
}

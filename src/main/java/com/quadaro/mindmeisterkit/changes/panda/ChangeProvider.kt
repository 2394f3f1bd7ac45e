/*
 * Maps each kind of change data to the one handler that applies it, with every handler built on
 * the same node and map repositories. Each handler is created lazily the first time it is needed
 * and then reused for the life of this provider, so repeated lookups for the same data type return
 * the same instance. Some handlers are wired to others: adding and reparenting a node use the rank
 * handler, the free-flag handler uses the parent handler, and the layout handler uses the
 * free-offset and free-flag handlers. Only the map theme handler takes the map repository.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.repository.panda.MapEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class ChangeProvider(
        private val nodeEntityRepository: NodeRepository,
        private val mapEntityRepository: MapEntityRepository
) {

    /**
     * This refers to rank, which is declared further down. That works because lazy only reads rank
     * when addNode is first accessed, and by then every delegate exists.
     */
    private val addNode by lazy { AddNodeChange(nodeEntityRepository, rank) }
    private val font by lazy { EditNodeFontChange(nodeEntityRepository) }
    private val fontStyle by lazy { EditNodeFontStyleChange(nodeEntityRepository) }
    private val backgroundColor by lazy { EditNodeBackgroundColorChange(nodeEntityRepository) }
    private val fontColor by lazy { EditNodeFontColorChange(nodeEntityRepository) }
    private val shape by lazy { EditNodeShapeChange(nodeEntityRepository) }
    private val fontSize by lazy { EditNodeFontSizeChange(nodeEntityRepository) }
    private val boundary by lazy { EditNodeBoundaryChange(nodeEntityRepository) }
    private val fontWeight by lazy { EditNodeFontWeightChange(nodeEntityRepository) }
    private val title by lazy { EditNodeTitleChange(nodeEntityRepository) }
    private val collapsed by lazy { EditNodeCollapsedChange(nodeEntityRepository) }
    private val parent by lazy { EditNodeParentChange(nodeEntityRepository, rank) }
    private val rank by lazy { EditNodeRankChange(nodeEntityRepository) }
    private val freeOffset by lazy { EditNodeFreeOffsetChange(nodeEntityRepository) }
    /**
     * Reading isFree first also builds parent and, through it, rank, so a single lookup can create
     * a chain of three handlers.
     */
    private val isFree by lazy { EditNodeIsFreeChange(nodeEntityRepository, parent) }
    private val theme by lazy { EditMapThemeChange(mapEntityRepository) }
    /**
     * This builds freeOffset and isFree, and through them parent and rank, if they do not exist
     * yet. Those instances are then shared with direct lookups of their own data types.
     */
    private val layout by lazy { EditNodeLayoutChange(nodeEntityRepository, freeOffset, isFree) }
    private val line by lazy { EditNodeLineWidthChange(nodeEntityRepository) }
    private val lineColor by lazy { EditNodeLineColorChange(nodeEntityRepository) }
    private val lineStyle by lazy { EditNodeLineStyleChange(nodeEntityRepository) }
    private val lineType by lazy { EditNodeLineTypeChange(nodeEntityRepository) }
    private val borderColor by lazy { EditNodeBorderColorChange(nodeEntityRepository) }
    private val borderStyle by lazy { EditNodeBorderStyleChange(nodeEntityRepository) }
    private val borderWidth by lazy { EditNodeBorderWidthChange(nodeEntityRepository) }

    /**
     * The when has no else branch, so as an expression it compiles only while these cases cover
     * every ChangeData subtype; a new subtype needs both a field and a case here. The cast widens
     * each handler's own Data type to ChangeData and is unchecked, so nothing here checks that
     * later data given to the returned handler matches its type.
     */
    fun getBy(changeData: ChangeData): Change<ChangeData, *> = when (changeData) {
        is AddNodeChange.Data -> addNode
        is EditNodeFontChange.Data -> font
        is EditNodeFontStyleChange.Data -> fontStyle
        is EditNodeBackgroundColorChange.Data -> backgroundColor
        is EditNodeFontColorChange.Data -> fontColor
        is EditNodeShapeChange.Data -> shape
        is EditNodeFontSizeChange.Data -> fontSize
        is EditNodeBoundaryChange.Data -> boundary
        is EditNodeFontWeightChange.Data -> fontWeight
        is EditNodeTitleChange.Data -> title
        is EditNodeCollapsedChange.Data -> collapsed
        is EditNodeParentChange.Data -> parent
        is EditNodeRankChange.Data -> rank
        is EditNodeFreeOffsetChange.Data -> freeOffset
        is EditNodeIsFreeChange.Data -> isFree
        is EditMapThemeChange.Data -> theme
        is EditNodeLayoutChange.Data -> layout
        is EditNodeLineWidthChange.Data -> line
        is EditNodeLineColorChange.Data -> lineColor
        is EditNodeLineStyleChange.Data -> lineStyle
        is EditNodeLineTypeChange.Data -> lineType
        is EditNodeBorderColorChange.Data -> borderColor
        is EditNodeBorderWidthChange.Data -> borderWidth
        is EditNodeBorderStyleChange.Data -> borderStyle
    } as Change<ChangeData, *>
}

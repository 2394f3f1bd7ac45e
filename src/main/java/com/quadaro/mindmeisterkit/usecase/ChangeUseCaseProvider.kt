/*
 * Hands out ready-built change use cases, each wired to the repositories passed to the
 * constructor. Every use case sits behind a private lazy delegate and a public getter that returns
 * it, so an instance is built on first read and the same one is returned on every later read. Node
 * edit use cases get the node and change repositories. The theme use case gets the map and change
 * repositories, and adding a node needs only the change repository.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.MapEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * The three repositories are the provider's only state, and every use case it builds shares these
 * same instances.
 */
class ChangeUseCaseProvider(
    private val nodeEntityRepository: NodeRepository,
    private val mapEntityRepository: MapEntityRepository,
    private val changeEntityRepository: ChangeEntityRepository,
) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build a single
     * instance. AddNodeUseCase takes only the change repository, unlike the edit use cases below.
     */
    private val addNode by lazy { AddNodeUseCase(changeEntityRepository) }

    private val collapsed by lazy { EditNodeCollapseUseCase(nodeEntityRepository, changeEntityRepository) }

    private val font by lazy { EditNodeFontUseCase(nodeEntityRepository, changeEntityRepository) }

    private val fontColor by lazy { EditNodeFontColorUseCase(nodeEntityRepository, changeEntityRepository) }

    private val fontSize by lazy { EditNodeFontSizeUseCase(nodeEntityRepository, changeEntityRepository) }

    private val fontStyle by lazy { EditNodeFontStyleUseCase(nodeEntityRepository, changeEntityRepository) }

    private val fontWeight by lazy { EditNodeFontWeightUseCase(nodeEntityRepository, changeEntityRepository) }

    private val isFree by lazy { EditNodeIsFreeUseCaseImpl(nodeEntityRepository, changeEntityRepository) }

    private val parent by lazy { EditNodeParentUseCaseImpl(nodeEntityRepository, changeEntityRepository) }

    private val rank by lazy { EditNodeRankUseCaseImpl(nodeEntityRepository, changeEntityRepository) }

    private val title by lazy { EditNodeTitleUseCase(nodeEntityRepository, changeEntityRepository) }

    private val shape by lazy { EditNodeShapeUseCase(nodeEntityRepository, changeEntityRepository) }

    private val backgroundColor by lazy { EditNodeBackgroundColorUseCase(nodeEntityRepository, changeEntityRepository) }

    private val boundary by lazy { EditNodeBoundaryUseCase(nodeEntityRepository, changeEntityRepository) }

    private val offset by lazy { EditNodeFreeOffsetUseCaseImpl(nodeEntityRepository, changeEntityRepository) }

    /**
     * This use case works on the map repository rather than the node repository, since it edits a
     * map setting and not a node.
     */
    private val theme by lazy { EditMapThemeUseCase(mapEntityRepository, changeEntityRepository) }

    private val layout by lazy { EditNodeLayoutUseCase(nodeEntityRepository, changeEntityRepository) }

    private val lineColor by lazy { EditNodeLineColorUseCase(nodeEntityRepository, changeEntityRepository) }

    private val lineWidth by lazy { EditNodeLineWidthUseCase(nodeEntityRepository, changeEntityRepository) }

    private val lineStyle by lazy { EditNodeLineStyleUseCase(nodeEntityRepository, changeEntityRepository) }

    private val lineType by lazy { EditNodeLineTypeUseCase(nodeEntityRepository, changeEntityRepository) }

    private val borderColor by lazy { EditNodeBorderColorUseCase(nodeEntityRepository, changeEntityRepository) }

    private val borderStyle by lazy { EditNodeBorderStyleUseCase(nodeEntityRepository, changeEntityRepository) }

    private val borderWidth by lazy { EditNodeBorderWidthUseCase(nodeEntityRepository, changeEntityRepository) }

    /**
     * Each getter just returns its lazy value, so reading one builds only that use case, and use
     * cases that are never read are never built.
     */
    val addNodeUseCase: AddNodeUseCase get() = addNode

    val collapseUseCase: EditNodeCollapseUseCase get() = collapsed

    val fontUseCase: EditNodeFontUseCase get() = font

    val fontColorUseCase: EditNodeFontColorUseCase get() = fontColor

    val fontSizeUseCase: EditNodeFontSizeUseCase get() = fontSize

    val fontStyleUseCase: EditNodeFontStyleUseCase get() = fontStyle

    val fontWeightUseCase: EditNodeFontWeightUseCase get() = fontWeight

    /**
     * isFree, parent and rank are exposed under their concrete Impl types, so callers can reach
     * members of the class itself.
     */
    val isFreeUseCase: EditNodeIsFreeUseCaseImpl get() = isFree

    val parentUseCase: EditNodeParentUseCaseImpl get() = parent

    val rankUseCase: EditNodeRankUseCaseImpl get() = rank

    val titleUseCase: EditNodeTitleUseCase get() = title

    val shapeUseCase: EditNodeShapeUseCase get() = shape

    val backgroundColorUseCase: EditNodeBackgroundColorUseCase get() = backgroundColor

    val boundaryUseCase: EditNodeBoundaryUseCase get() = boundary

    /**
     * Unlike the isFree, parent and rank getters, this one returns the Impl instance under the
     * EditNodeFreeOffsetUseCase type, so callers see only that type's members.
     */
    val offsetUseCase: EditNodeFreeOffsetUseCase get() = offset

    val themeUseCase: EditMapThemeUseCase get() = theme

    val layoutUseCase: EditNodeLayoutUseCase get() = layout

    val lineColorUseCase: EditNodeLineColorUseCase get() = lineColor

    val lineWidthUseCase: EditNodeLineWidthUseCase get() = lineWidth

    val lineStyleUseCase: EditNodeLineStyleUseCase get() = lineStyle

    val lineTypeUseCase: EditNodeLineTypeUseCase get() = lineType

    val borderColorUseCase: EditNodeBorderColorUseCase get() = borderColor

    val borderStyleUseCase: EditNodeBorderStyleUseCase get() = borderStyle

    val borderWidthUseCase: EditNodeBorderWidthUseCase get() = borderWidth

}

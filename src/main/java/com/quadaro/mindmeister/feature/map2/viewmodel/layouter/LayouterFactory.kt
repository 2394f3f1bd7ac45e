package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesViewModelFactory
import app.layouter.intersection.CollisionIntersector
import app.shapes.LayoutSpacing

/**
 * Caches one layouter per layout. All three are created on the first call with that call's
 * arguments. Arguments passed on later calls are ignored, so every instance keeps the first
 * sizeProvider and factories.
 */
internal object LayouterFactory {

    /**
     * Gets the proper instance of the layouter which is applied to the branch of the 'Layout'
     * in the node.
     *
     * @param layout The 'Layout' of the branch
     * @return The proper 'BranchLayouter' for the respectively Layout
     */
    fun layouterFor(
        layout: Layout,
        sizeProvider: LayoutSpacing,
        blockWithLineIntersectionUseCase: CollisionIntersector,
        linesFactory: LinesViewModelFactory,
        lineFactory: LineViewModelFactory,
    ): BranchLayouter {
        // Instances are created on first use and reused afterwards
        if (!::mindMapBranchLayouter.isInitialized) {
            mindMapBranchLayouter = LeftRightLayouter(sizeProvider, blockWithLineIntersectionUseCase, linesFactory, lineFactory)
        }
        if (!::orgChartBranchLayouter.isInitialized) {
            orgChartBranchLayouter = CenteredLayouter(sizeProvider, blockWithLineIntersectionUseCase, linesFactory, lineFactory)
        }
        if (!::listBranchLayouter.isInitialized) {
            listBranchLayouter = ListBranchLayouter(sizeProvider, blockWithLineIntersectionUseCase, linesFactory, lineFactory)
        }
        return when (layout) {
            Layout.MIND_MAP -> mindMapBranchLayouter
            Layout.ORG_CHART -> orgChartBranchLayouter
            Layout.LIST -> listBranchLayouter
            else -> mindMapBranchLayouter
        }
    }

    private lateinit var mindMapBranchLayouter: LeftRightLayouter
    private lateinit var orgChartBranchLayouter: CenteredLayouter
    private lateinit var listBranchLayouter: ListBranchLayouter
}

/*
 * Adapts getLayoutProvider into a function object from Layout to BranchLayouter.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.BranchLayouter

object MapLayouterProvider : (Layout) -> BranchLayouter {
    /**
     * Returns getLayoutProvider's result for the given layout unchanged.
     */
    override fun invoke(p1: Layout) = getLayoutProvider(p1)
}

package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

/**
 * Groups the lines drawn from one node under a single shared bounding block.
 */
interface LinesViewModelFactory {
        /**
         * Create the lines for the parent line between [shadow] and [parent].
         *
         * @param shadow The [NodeViewModel] that the line should be attached to on the child side.
         * @param parent The [NodeViewModel] that the line should be attached to on the parent side.
         *
         * @return A [LinesViewModel] that holds the line.
         */
        fun createLines(shadow: NodeViewModel, parent: NodeViewModel): LinesViewModel

        /**
         * Returns null if [lineViewModels] is empty.
         */
        fun buildLines(fromNodeId: Long, lineViewModels: List<LineViewModel>): LinesViewModel?
}

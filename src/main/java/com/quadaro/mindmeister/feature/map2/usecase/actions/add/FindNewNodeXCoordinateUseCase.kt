/*
 * Chooses the x sign for a node added under a parent. It returns 0 unless the parent exists, is
 * the root and uses the mind-map layout. In that case it returns -1 (left) once the right side
 * holds at least five children and more than the left, and 1 otherwise.
 */
package com.quadaro.mindmeister.feature.map2.usecase.actions.add

import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapDataSource

class FindNewNodeXCoordinateUseCase(private val dataSource: MapDataSource) {

    fun calculateSide(parentId: Long): Int {
        val parent = dataSource.getNode(parentId) ?: return 0

        val isRoot = parent.isRoot()
        val isMinMap = parent.layout == Layout.MIND_MAP

        if (!isRoot || !isMinMap) return 0

        // Unlike the caller's rank count, free children are not filtered out here.
        val allExistingSiblings = dataSource.getChildNodes(parentId)
        val leftSiblingsCount = allExistingSiblings.count { it.isOnLeft }
        val rightSiblingsCount = allExistingSiblings.size - leftSiblingsCount

        // For example, 2 left and 5 right gives left, 5 and 5 gives right, and 0 and 4 gives
        // right.
        val isLeft = rightSiblingsCount >= 5 && rightSiblingsCount > leftSiblingsCount

        return if (isLeft) -1 else 1
    }

    companion object {
        private const val MAX_ROOT_CHILDREN = 8
    }
}

/*
 * Diffs two view-model lists with DiffUtil and sorts the result into new, deleted, updated and
 * stale models. The callback is both the DiffUtil input and the update listener. calculateDiff
 * runs the diff and dispatches it back to this instance to collect changed positions. It then
 * reads the diff result for insertions and removals. changedPositions only grows, so each call on
 * one instance adds to what earlier calls collected.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.diff

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LayoutViewModel

class ShapeDiffCallback(val oldList: List<LayoutViewModel>, val newList: List<LayoutViewModel>) :
    DiffUtil.Callback(),
    ListUpdateCallback {
    private val changedPositions = ArrayList<Int>()

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Two models are the same item when compareTo returns 0, but their contents match only when
     * equals holds. A same-key model with other data is therefore reported as changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].compareTo(newList[newItemPosition]) == 0

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun onInserted(position: Int, count: Int) {}

    override fun onRemoved(position: Int, count: Int) {}

    // Only changed positions are collected; the other updates are derived from the diff result.
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // A change of count 2 at position 3 records positions 3 and 4.
        changedPositions.addAll((position until (position + count)).asIterable())
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {}

    fun calculateDiff(): ShapeViewModels {
        val diff = DiffUtil.calculateDiff(this)
        diff.dispatchUpdatesTo(this)

        // New items are entries of newList that map to no old position; deleted is the mirror case
        // over oldList.
        val new = newList
            .mapIndexedNotNull { index, layoutViewModel ->
                when (diff.hasOldPosition(index)) {
                    false -> layoutViewModel
                    else -> null
                }
            }
            .toList()

        val deleted =
            oldList
                .mapIndexedNotNull { index, layoutViewModel ->
                    when (diff.hasNewPosition(index)) {
                        false -> layoutViewModel
                        else -> null
                    }
                }
                .toList()

        // Changed positions are converted to new-list indexes and looked up in newList, so updated
        // holds the new versions.
        val updated =
            changedPositions
                .map {
                    diff.convertOldPositionToNew(it)
                }
                .map { newList[it] }

        val changedModels = new + updated + deleted

        // Example: with old [A, B, C] and new [A, B2, D], where B2 compares equal to B but is not
        // equal to it, new is [D], deleted is [C], updated is [B2] and stale is [A].
        return ShapeViewModels(
            new = new,
            deleted = deleted,
            updated = updated,
            stale = excludeItems(oldList, changedModels),
        )
    }

    private fun DiffUtil.DiffResult.hasNewPosition(index: Int) =
        convertOldPositionToNew(index) != DiffUtil.DiffResult.NO_POSITION

    private fun DiffUtil.DiffResult.hasOldPosition(index: Int) =
        convertNewPositionToOld(index) != DiffUtil.DiffResult.NO_POSITION

    private fun <T : LayoutViewModel> isSameItem(item: T, other: T) = item.compareTo(other) == 0

    // Keeps the items that match none of the given others.
    private fun <T : LayoutViewModel> excludeItems(items: List<T>, others: List<T>): List<T> {
        // Matching uses compareTo, so an old model whose key shows up in updated is left out even
        // though it differs from it by equals.
        val exception = mutableListOf<T>()
        items.forEach { item: T ->
            when {
                others.isEmpty() || others.none { isSameItem(item, other = it) } -> exception.add(item)
            }
        }
        return exception.toList()
    }
}

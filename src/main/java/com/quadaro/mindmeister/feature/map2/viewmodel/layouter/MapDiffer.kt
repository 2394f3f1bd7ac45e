/*
 * Maps every layout that MapLayouter emits for one map into a DiffResult and keeps the latest
 * result in a StateFlow, started eagerly in the given scope. Each new layout is compared with the
 * items of the previous result. The first layout arrives while the flow still holds its null
 * initial value, so it yields Replaced.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import layout.LayoutItem
import layouter.MapLayouter

class MapDiffer(
    mapId: Long,
    mapLayouter: MapLayouter,
    coroutineScope: CoroutineScope,
) {

    val diffs: StateFlow<DiffResult?> = mapLayouter
        .layout(mapId)
        .map { layout ->
            diff(layout)
        }
        .stateIn(
            coroutineScope,
            SharingStarted.Eagerly,
            null,
        )

    private fun diff(layout: List<LayoutItem>): DiffResult {
        val oldLayout = diffs.value?.items()
        if (oldLayout == null) return DiffResult.Replaced(layout)

        // Works on a copy so that each removeAll narrows only this list; whatever is left after
        // the three passes is reported as changed.
        val stillToBeProcessed = layout.toMutableList()
        val removed = stillToBeProcessed.difference(oldLayout)
        stillToBeProcessed.removeAll(removed)
        val added = oldLayout.difference(stillToBeProcessed)
        stillToBeProcessed.removeAll(added)
        val unchanged = stillToBeProcessed.intersection(oldLayout)
        stillToBeProcessed.removeAll(unchanged)
        return DiffResult.Delta(
            added = removed,
            unchanged = unchanged,
            removed = added,
            changed = stillToBeProcessed.toList(),
        )
    }
}

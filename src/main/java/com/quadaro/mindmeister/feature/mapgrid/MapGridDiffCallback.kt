/*
 * Tells DiffUtil how two MapGridItem lists differ. Two items match only when they share a subtype
 * and an id. A matched pair counts as unchanged only when all of its data-class fields are equal.
 * MapGridAdapter.setItems creates one of these per update, from its old and new lists.
 */
package com.quadaro.mindmeister.feature.mapgrid

import androidx.recyclerview.widget.DiffUtil

class MapGridDiffCallback(
    private val oldList: List<MapGridItem>,
    private val newList: List<MapGridItem>,
) : DiffUtil.Callback() {

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean =
        when {
            // A folder and a mind map with the same id, say 7, reach else and are not the same
            // item, because ids are compared only within one subtype. Announcement items also fall
            // to else, so an announcement present in both lists is reported as removed and
            // inserted.
            oldList[oldItemPosition] is MapGridItem.MindMap &&
                newList[newItemPosition] is MapGridItem.MindMap ->
                (oldList[oldItemPosition] as MapGridItem.MindMap).id == (newList[newItemPosition] as MapGridItem.MindMap)
                    .id
            oldList[oldItemPosition] is MapGridItem.Folder &&
                newList[newItemPosition] is MapGridItem.Folder ->
                (oldList[oldItemPosition] as MapGridItem.Folder).id == (newList[newItemPosition] as MapGridItem.Folder).id
            oldList[oldItemPosition] is MapGridItem.Divider &&
                newList[newItemPosition] is MapGridItem.Divider ->
                (oldList[oldItemPosition] as MapGridItem.Divider).id == (newList[newItemPosition] as MapGridItem.Divider).id
            oldList[oldItemPosition] is MapGridItem.Upgrade &&
                newList[newItemPosition] is MapGridItem.Upgrade ->
                (oldList[oldItemPosition] as MapGridItem.Upgrade).id == (newList[newItemPosition] as MapGridItem.Upgrade).id
            else -> false
        }

    override fun getNewListSize() = newList.count()

    override fun getOldListSize() = oldList.count()

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean =
        when {
            // DiffUtil asks this only for pairs that areItemsTheSame accepted. Data-class equals
            // compares every constructor field, so a toggled isFavourite, for example, causes a
            // rebind.
            oldList[oldItemPosition] is MapGridItem.MindMap &&
                newList[newItemPosition] is MapGridItem.MindMap ->
                (oldList[oldItemPosition] as MapGridItem.MindMap) == (newList[newItemPosition] as MapGridItem.MindMap)
            oldList[oldItemPosition] is MapGridItem.Folder &&
                newList[newItemPosition] is MapGridItem.Folder ->
                (oldList[oldItemPosition] as MapGridItem.Folder) == (newList[newItemPosition] as MapGridItem.Folder)
            oldList[oldItemPosition] is MapGridItem.Divider &&
                newList[newItemPosition] is MapGridItem.Divider ->
                (oldList[oldItemPosition] as MapGridItem.Divider) == (newList[newItemPosition] as MapGridItem.Divider)
            oldList[oldItemPosition] is MapGridItem.Upgrade &&
                newList[newItemPosition] is MapGridItem.Upgrade ->
                (oldList[oldItemPosition] as MapGridItem.Upgrade) == (newList[newItemPosition] as MapGridItem.Upgrade)
            else -> false
        }
}

/*
 * Feeds a RecyclerView grid from a list of MapGridItem values, using one layout and one view
 * holder kind per item subtype. setItems swaps the list and lets DiffUtil send the change
 * notifications. getItemViewType maps each item to its layout id, onCreateViewHolder inflates that
 * layout and picks the holder, and onBindViewHolder casts the item back and routes clicks to the
 * Callback. A long press stores the item's id in selectedId, which consumeSelectedId then hands
 * out once.
 */
package com.quadaro.mindmeister.feature.mapgrid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.LayoutIds
import app.databinding.MapGridUpgradeBinding
import app.databinding.MapGridFolderBinding
import app.databinding.ViewBinding
import app.databinding.MapGridAnnouncementBinding
import app.databinding.MapGridNodeBinding

class MapGridAdapter(private val callback: Callback) : RecyclerView.Adapter<MapGridViewHolder>() {

    /**
     * Receives every user action from the grid; the adapter only forwards ids and clicks to it.
     */
    interface Callback {
        fun openMindMap(mindMapId: Long)

        fun openFolder(folderId: Long)

        fun onUpgradeRequested()

        fun onAnnouncementButtonClicked()
    }

    /**
     * Replaced only by setItems; every other method indexes it directly with RecyclerView
     * positions.
     */
    private var items: List<MapGridItem> = emptyList()
    /**
     * Id of the last long-pressed folder or mind map, or null. It is set by the long-click
     * listeners.
     */
    private var selectedId: Long? = null

    /** Returns the id of the last long-pressed item and clears it. */
    fun consumeSelectedId(): Long? {
        val consumed = selectedId
        selectedId = null
        return consumed
    }

    /**
     * getOrNull makes out-of-range positions such as RecyclerView.NO_POSITION (-1) return false
     * instead of throwing.
     */
    fun isDividerAt(position: Int) = items.getOrNull(position) is MapGridItem.Divider

    fun isUpgradeAt(position: Int) = items.getOrNull(position) is MapGridItem.Upgrade

    fun isAnnouncementAt(position: Int) = items.getOrNull(position) is MapGridItem.Announcement

    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: MapGridViewHolder,
        position: Int,
    ) {
        // Each cast below holds because onCreateViewHolder builds the holder from the layout id
        // that getItemViewType chose for the same position, so changing one mapping alone gives a
        // ClassCastException. Listeners are set again on every bind because recycled holders may
        // have shown another item.
        when (holder) {
            is MapGridViewHolder.ContextViewHolder -> {
                val item = items[position] as MapGridItem.Folder
                val view = holder.bindItem(item)
                view.setOnClickListener { callback.openFolder(item.folderId) }
                view.setOnLongClickListener {
                    selectedId = item.id
                    // Returning false leaves the long press unconsumed, so the view's default
                    // long-press handling, such as a context menu, still runs after selectedId is
                    // set.
                    false
                }
            }
            is MapGridViewHolder.MindMap -> {
                val item = items[position] as MapGridItem.MindMap
                val view = holder.bindItem(item, position)
                view.setOnClickListener { callback.openMindMap(item.mindMapId) }
                view.setOnLongClickListener {
                    selectedId = item.id
                    false
                }
            }
            is MapGridViewHolder.EmptyViewHolder -> holder.bindEmpty()
            is MapGridViewHolder.FeatureViewHolder -> {
                val item = items[position] as MapGridItem.Upgrade
                holder.bindUpgradeFeatures(item.isUnlimitedMapsExperimentEnabled) {
                    callback.onUpgradeRequested()
                }
            }
            is MapGridViewHolder.ItemViewHolder -> {
                val item = items[position] as MapGridItem.Announcement
                holder.bindItem(item)
                holder.binding.actionButton.setOnClickListener {
                    callback.onAnnouncementButtonClicked()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MapGridViewHolder {
        // viewType is itself the layout resource id, so it goes straight to inflate. attachToRoot
        // is false because RecyclerView adds the view itself.
        return when (viewType) {
            LayoutIds.mapGridFolder -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    DataBindingUtil.inflate<MapGridFolderBinding>(
                        layoutInflater,
                        viewType,
                        parent,
                        false,
                    )
                MapGridViewHolder.ContextViewHolder(binding)
            }
            LayoutIds.mapGridMindMap -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    DataBindingUtil.inflate<MapGridNodeBinding>(
                        layoutInflater,
                        viewType,
                        parent,
                        false,
                    )
                MapGridViewHolder.MindMap(binding)
            }
            LayoutIds.mapGridDivider -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    DataBindingUtil.inflate<ViewBinding>(
                        layoutInflater,
                        viewType,
                        parent,
                        false,
                    )
                MapGridViewHolder.EmptyViewHolder(binding)
            }
            LayoutIds.mapGridUpgrade -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    DataBindingUtil.inflate<MapGridUpgradeBinding>(
                        layoutInflater,
                        viewType,
                        parent,
                        false,
                    )
                MapGridViewHolder.FeatureViewHolder(binding)
            }
            LayoutIds.mapGridAnnouncement -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    DataBindingUtil.inflate<MapGridAnnouncementBinding>(
                        layoutInflater,
                        viewType,
                        parent,
                        false,
                    )
                MapGridViewHolder.ItemViewHolder(binding)
            }
            else -> {
                throw IllegalArgumentException("onCreateViewHolder called" + " with unknown viewType `$viewType`")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so a new MapGridItem subtype will not
        // compile until it gets a layout here.
        return when (items[position]) {
            is MapGridItem.Divider -> LayoutIds.mapGridDivider
            is MapGridItem.Folder -> LayoutIds.mapGridFolder
            is MapGridItem.MindMap -> LayoutIds.mapGridMindMap
            is MapGridItem.Upgrade -> LayoutIds.mapGridUpgrade
            is MapGridItem.Announcement -> LayoutIds.mapGridAnnouncement
        }
    }

    fun setItems(newValue: List<MapGridItem>) {
        val oldValue = items
        // Uses data-class equality, so an equal list skips both the diff and all notifications.
        if (oldValue == newValue) {
            return
        }

        // Assigned before dispatch because dispatchUpdatesTo fires notify calls that can rebind
        // rows, and those rebinds read items.
        items = newValue

        val diffResult = DiffUtil.calculateDiff(MapGridDiffCallback(oldValue, newValue))
        diffResult.dispatchUpdatesTo(this)
    }
}

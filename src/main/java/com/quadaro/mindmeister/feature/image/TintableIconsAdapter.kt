/*
 * Shows a mixed list of NodeTintable icons and section headers in a RecyclerView, and uses the
 * shared TintableDiff callback to work out list updates. The subtype of each item picks a view
 * type, and the view type picks the binding and holder that get created. When a row is bound, the
 * item is cast back to the subtype that matches its holder. Icon taps go to the onClickImage
 * lambda, and section labels are looked up through the ResourceProvider.
 */
package com.quadaro.mindmeister.feature.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.data.changes.node.image.NodeTintable
import com.quadaro.mindmeister.utils.ResourceProvider
import app.databinding.SvgImageBinding
import app.databinding.TextViewBinding

class TintableIconsAdapter(
    private val resourceHelper: ResourceProvider,
    private val onClickImage: (NodeTintable.Icon) -> Unit
) : ListAdapter<NodeTintable, TintableIconsAdapter.TintableViewHolder>(TintableDiff.getCallback()) {

    /**
     * The id comes from the hash of the item's own id, so it follows the item when the list
     * changes rather than its position.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.hashCode().toLong()

    /**
     * Reports whether the row at a position is a section header rather than an icon.
     */
    fun isSection(position: Int) = getItem(position) is NodeTintable.Section

    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is NodeTintable.Icon -> LayoutIds.ICON_ITEM
            is NodeTintable.Section -> LayoutIds.SECTION_ITEM
        }

    private fun onIconClick(view: View, item: NodeTintable.Icon) {
        onClickImage(item)
    }

    /**
     * Any view type other than the two that getItemViewType returns throws here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TintableViewHolder =
        when (viewType) {
            LayoutIds.ICON_ITEM -> {
                val binding = SvgImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                IconViewHolder(binding)
            }
            LayoutIds.SECTION_ITEM -> {
                val binding = TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SectionViewHolder(binding)
            }
            else -> throw IllegalStateException("Unknown view type.")
        }

    override fun onBindViewHolder(holder: TintableViewHolder, position: Int) {
        when (holder) {
            is IconViewHolder -> {
                // The cast holds because an IconViewHolder is only created for ICON_ITEM, and
                // getItemViewType returns ICON_ITEM only for Icon items.
                val item = getItem(position) as NodeTintable.Icon
                holder.binding.setIcon(item)
                // A new listener is set on every bind, so a recycled holder does not keep the
                // click target of its previous item.
                holder.itemView.setOnClickListener { onIconClick(it, item) }
            }
            is SectionViewHolder -> {
                val section = (getItem(position) as NodeTintable.Section)
                // A null resource id clears the text, so a recycled holder does not keep the
                // previous section's label.
                val resId = resourceHelper.getSectionResId(section.id)
                if (resId != null) holder.binding.textView.setText(resId) else holder.binding.textView.text = null
            }
        }
    }

    sealed class TintableViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    class IconViewHolder(val binding: SvgImageBinding) : TintableViewHolder(binding)

    class SectionViewHolder(val binding: TextViewBinding) : TintableViewHolder(binding)
}

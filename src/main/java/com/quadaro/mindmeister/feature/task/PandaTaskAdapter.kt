/*
 * Shows assignee items in a RecyclerView with one data-bound row layout. That layout id is also
 * the view type, so onCreateViewHolder inflates whichever id it is given.
 */
package com.quadaro.mindmeister.feature.task

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.utils.BindingViewHolder
import databinding.ItemPandaTaskAssigneeBinding

class PandaTaskAdapter : RecyclerView.Adapter<BindingViewHolder>() {

    var items: List<AssigneeItem> = listOf()
        set(value) {
            field = value
            // Every assignment redraws the whole list without diffing, so callers should assign a
            // new list rather than change one in place.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int = R.layout.item_panda_task_assignee

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // A binding of any other type is left unset by the safe cast instead of throwing.
        holder.bind {
            (this as? ItemPandaTaskAssigneeBinding)?.setItem(this@PandaTaskAdapter.items[position])
        }
    }
}

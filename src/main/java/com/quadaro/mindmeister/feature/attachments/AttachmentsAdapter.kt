/*
 * Shows attachment items in a RecyclerView through data binding and sends row taps to the
 * callback. Assigning `items` redraws the whole list. The view type is the layout resource id,
 * which `onCreateViewHolder` inflates directly. Each bind sets the row's view model and sets or
 * clears its click listener.
 */
package com.quadaro.mindmeister.feature.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.utils.BindingViewHolder
import databinding.AttachmentItemBinding
import models.AttachmentItem
import java.net.URL

/**
 * Shows a list of Attachments in a RecyclerView
 */
class AttachmentsAdapter(val callback: AttachmentsAdapterCallback) : RecyclerView.Adapter<BindingViewHolder>() {

    interface AttachmentsAdapterCallback {
        fun onOpen(url: URL)
        fun onDownload(url: URL)
    }

    /**
     * There is no diffing: every assignment calls notifyDataSetChanged, so all visible rows are
     * rebound.
     */
    var items: List<AttachmentItem> = emptyList()
        set(items) {
            field = items
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind {
            if (this is AttachmentItemBinding) {
                val item = items[position]
                attachmentView.setViewModel(items[position])
                // Items without a URL have their click listener cleared by this bind.
                item.url
                    ?.let { url ->
                        attachmentView.setOnClickListener {
                            // The downloaded flag is read when the tap happens, not at bind time.
                            // For example, a downloaded item opens its URL, while any other item
                            // asks the callback to download it.
                            if (item.isDownloaded) {
                                callback.onOpen(url)
                            } else {
                                callback.onDownload(url)
                            }
                        }
                    }
                    ?: attachmentView.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )

        return BindingViewHolder(binding)
    }

    override fun getItemCount() = items.size

    /**
     * Every row uses one layout, and its id doubles as the view type that onCreateViewHolder
     * passes to inflate.
     */
    override fun getItemViewType(position: Int) = R.layout.item_attachment
}

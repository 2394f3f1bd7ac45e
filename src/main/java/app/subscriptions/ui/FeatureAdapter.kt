/*
 * Shows subscription features as RecyclerView rows. ListAdapter keeps the submitted list and
 * compares it with FeatureDiffs.diffCallback. onCreateViewHolder inflates one FeatureItemBinding
 * per row. onBindViewHolder takes the item at the given position and passes it to the holder,
 * which sets it on the binding.
 */
package app.subscriptions.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FeatureItemBinding
import com.quadaro.mindmeister.utils.view.layoutInflater
import com.quadaro.meisterkit.subscriptions.model.Subscription

/**
 * RecyclerView Adapter to show [Subscription.Feature]s
 */
class FeatureAdapter : ListAdapter<Subscription.Feature, FeatureAdapter.FeatureViewHolder>(FeatureDiffs.diffCallback) {

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        // The false argument leaves the new view detached, because RecyclerView adds each holder's
        // root view to the parent itself.
        val binding = FeatureItemBinding.inflate(parent.layoutInflater, parent, false)
        return FeatureViewHolder(binding)
    }

    /**
     * The binding is kept on the holder so each rebind only swaps the feature and does not inflate
     * the row again.
     */
    inner class FeatureViewHolder(val binding: FeatureItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Subscription.Feature) {
            binding.setFeature(item)
        }
    }
}

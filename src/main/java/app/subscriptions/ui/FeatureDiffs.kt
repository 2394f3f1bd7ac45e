/*
 * Supplies the DiffUtil item callback that FeatureAdapter's ListAdapter uses to compare old and
 * new feature lists.
 */
package app.subscriptions.ui

import androidx.recyclerview.widget.DiffUtil
import com.quadaro.meisterkit.subscriptions.model.Subscription

object FeatureDiffs {

    // Features are compared by equality for both identity and contents
    val diffCallback = object : DiffUtil.ItemCallback<Subscription.Feature>() {

        // Because identity is plain equality, a feature with any changed field counts as removed
        // and inserted, not as updated in place.
        override fun areItemsTheSame(oldItem: Subscription.Feature, newItem: Subscription.Feature): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Subscription.Feature, newItem: Subscription.Feature): Boolean {
            return oldItem == newItem
        }
    }

}

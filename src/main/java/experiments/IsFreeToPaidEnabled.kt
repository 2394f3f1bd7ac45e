/*
 * Feature key that GrowthBookFeatureFlags checks through isFeatureOn, with default true.
 */
package experiments

import com.quadaro.meisterkit.experimentation.Feature

data object IsFreeToPaidEnabled : Feature {
    override val key: String = "free_to_paid"
}

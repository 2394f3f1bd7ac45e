/*
 * Feature key checked by GrowthBookFeatureFlags via isFeatureOn, with default false.
 */
package experiments

import com.quadaro.meisterkit.experimentation.Feature

data object IsImmediateUpdateRequired : Feature {
    override val key: String = "mm_android_is_immediate_update_required"
}

/*
 * Feature key checked by GrowthBookFeatureFlags via isFeatureOn, with default true.
 */
package experiments

import com.quadaro.meisterkit.experimentation.Feature

data object IsNewAuthEnabled : Feature {
    override val key: String = "mm_is_new_auth_enabled"
}

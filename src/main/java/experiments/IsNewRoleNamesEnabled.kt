/*
 * Feature key that GrowthBookFeatureFlags reads via isFeatureOn, with default false.
 */
package experiments

import com.quadaro.meisterkit.experimentation.Feature

data object IsNewRoleNamesEnabled : Feature {
    override val key: String = "shared_new_rolenames"
}

/*
 * Holds feature data and saved groups, each in plain or encrypted form; every field defaults to
 * null, so any subset may be given.
 */
package features.model

import com.sdk.growthbook.model.GBFeature
import kotlinx.serialization.json.JsonObject

data class FeaturesDataModel(
    val features: Map<String, GBFeature>? = null,
    val encryptedFeatures: String? = null,
    val savedGroups: JsonObject? = null,
    val encryptedSavedGroups: String? = null,
)

package features.model

import features.definition.FeatureDefinition
import features.groups.SavedGroupsModel

/**
 * Every field defaults to null, so any subset of them may be absent.
 */
data class FeaturesDataModel(
    val features: Map<String, FeatureDefinition>? = null,
    val encryptedFeatures: String? = null,
    val savedGroups: SavedGroupsModel? = null,
    val encryptedSavedGroups: String? = null,
)

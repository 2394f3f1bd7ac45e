package features.model

import features.definition.FeatureDefinition
import features.error.FeatureError
import features.groups.SavedGroupsModel

/**
 * Features and saved groups report loading and errors through separate calls, and each call
 * carries an isRemote flag.
 */
interface FeaturesCallback {
    fun onFeaturesError(error: FeatureError, isRemote: Boolean)
    fun onFeaturesLoaded(features: Map<String, FeatureDefinition>, isRemote: Boolean)
    fun onModelLoaded(model: FeaturesDataModel)
    fun onSavedGroupsError(error: FeatureError, isRemote: Boolean)
    fun onSavedGroupsLoaded(savedGroups: SavedGroupsModel, isRemote: Boolean)
}

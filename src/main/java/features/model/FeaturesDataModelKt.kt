/*
 * Converts the model into a cache model, passing each feature value through
 * FeatureDefinitionMapper under the same keys; the other three fields pass through unchanged, and
 * a null feature map stays null.
 */
package features.model

import features.cache.FeaturesCacheModel
import features.definition.FeatureDefinitionMapper

fun FeaturesDataModel.toFeatureModel(): FeaturesCacheModel =
    FeaturesCacheModel(
        features = features?.mapValues { FeatureDefinitionMapper.map(it.value) },
        encryptedFeatures = encryptedFeatures,
        savedGroups = savedGroups,
        encryptedSavedGroups = encryptedSavedGroups,
    )

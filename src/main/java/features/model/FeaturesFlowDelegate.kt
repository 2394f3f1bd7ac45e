/*
 * Callbacks reporting how fetches of features and saved groups end, with a GBError on failure.
 */
package features.model

import com.sdk.growthbook.model.GBFeature
import com.sdk.growthbook.utils.GBError
import kotlinx.serialization.json.JsonObject

interface FeaturesFlowDelegate {
    fun featuresFetchFailed(error: GBError, isRemote: Boolean)
    fun featuresFetchedSuccessfully(features: Map<String, GBFeature>, isRemote: Boolean)
    /**
     * Delivers the whole FeaturesDataModel and, unlike the other callbacks, takes no isRemote
     * flag.
     */
    fun featuresAPIModelSuccessfully(model: FeaturesDataModel)
    fun savedGroupsFetchFailed(error: GBError, isRemote: Boolean)
    fun savedGroupsFetchedSuccessfully(savedGroups: JsonObject, isRemote: Boolean)
}

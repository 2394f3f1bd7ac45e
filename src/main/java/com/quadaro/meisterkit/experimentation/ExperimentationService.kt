/*
 * Contract for setting user attributes, checking boolean features with a fallback, and refreshing.
 */
package com.quadaro.meisterkit.experimentation

public interface ExperimentationService {
    public fun updateAttributes(attributes: Map<String, Any>)

    public fun isFeatureOn(feature: Feature, default: Boolean): Boolean

    public fun refresh()
}

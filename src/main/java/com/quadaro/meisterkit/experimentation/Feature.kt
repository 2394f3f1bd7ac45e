/*
 * Identifies a feature flag by the key used to look it up.
 */
package com.quadaro.meisterkit.experimentation

public interface Feature {
    public val key: String
}

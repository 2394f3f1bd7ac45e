package com.quadaro.meisterkit.experimentation

/**
 * Published on eventFlowReader whenever a refresh of the SDK changed the features.
 */
public data object FeaturesDidRefresh

/*
 * Event pairing an evaluated experiment's key with its result key.
 */
package com.quadaro.meisterkit.experimentation

public data class ExperimentDidEvaluate(
    val experimentId: String,
    val variationId: String
)

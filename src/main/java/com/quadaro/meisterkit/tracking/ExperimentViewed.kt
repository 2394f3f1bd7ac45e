/*
 * Tracks entity "Experiment Viewed" with empty action; the payload carries the experiment and
 * variation IDs.
 */
package com.quadaro.meisterkit.tracking

class ExperimentViewed(experimentId: String, variationId: String) : Event(
    entity = "Experiment Viewed",
    payload = mapOf(
        "experimentId" to experimentId,
        "variationId" to variationId,
    ),
)

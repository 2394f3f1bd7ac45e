package com.sdk.growthbook.utils

/**
 * Defines the available feature refresh strategies for GrowthBook SDK.
 */
enum class FeatureRefreshStrategy {

    /**
     * Reordering these entries changes their ordinal values and the default sort order.
     */
    STALE_WHILE_REVALIDATE,

    SERVER_SENT_EVENTS,

    SERVER_SENT_REMOTE_FEATURE_EVAL
}

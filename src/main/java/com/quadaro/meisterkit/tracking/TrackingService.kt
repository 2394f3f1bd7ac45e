package com.quadaro.meisterkit.tracking

/**
 * Global enum which contains all available Tracking Services at the moment
 */
enum class TrackingService {
    /**
     * Reordering these constants changes their ordinals and the order of values().
     */
    AMPLITUDE,
    FIREBASE
}

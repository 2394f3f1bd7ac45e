/*
 * Maps two on/off switches to numbers: the delay becomes 60 or 0 and the fail level becomes 1 or
 * 0.
 */
package com.quadaro.mindmeister.data.repository

data class MigrationSettings(
    val isDelayEnabled: Boolean = false,
    val isForceFullFailEnabled: Boolean = false,
) {
    /**
     * Because it is declared in the class body, its value is fixed from the flag when the object
     * is built, and equals, copy and toString ignore it.
     */
    val delayMillis: Int = if (isDelayEnabled) 60 else 0

    val forceFullFailLevel: Int = if (isForceFullFailEnabled) 1 else 0
}

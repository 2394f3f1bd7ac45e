/*
 * Two-state enum marking a thread as either resolved or unresolved.
 */
package com.quadaro.mindmeister.data.model

enum class ThreadResolutionStatus {
    RESOLVED, UNRESOLVED;
}

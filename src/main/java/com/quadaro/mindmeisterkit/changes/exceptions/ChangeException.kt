/*
 * Sealed family of errors raised while creating or executing changes, so a when over
 * ChangeException can cover every case.
 */
package com.quadaro.mindmeisterkit.changes.exceptions

sealed class ChangeException(message: String) : Exception(message) {
    class CreationMissingProperty(property: String) : ChangeException("Cannot create change of without property $property ")
    /**
     * Data class, so instances compare equal when their reasons match; the reason defaults to
     * null.
     */
    data class CreationUnnecessary(val reason: String? = null) : ChangeException("Change creation not necessary.") {
        companion object {
            const val REASON_TARGET_NODE_DELETED = "targetNodeDeleted"
        }
    }
    /**
     * Only the type name goes into the message.
     */
    class ExecutionMissingEntity(type: String) : ChangeException("Cannot execute change of type $type without entity")
    class Execution(message: String) : ChangeException(message)
}

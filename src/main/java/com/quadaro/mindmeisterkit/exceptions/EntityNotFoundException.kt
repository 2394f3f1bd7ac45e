package com.quadaro.mindmeisterkit.exceptions

/**
 * Thrown when a non-optional entity could not be fetched.
 */
class EntityNotFoundException(entityName: String) : IllegalStateException(
    "Could not fetch non-optional entity '$entityName'."
)

package com.quadaro.mindmeister.data.changeHandler

/**
 * Error signalling that a migration failed.
 */
internal class MigrationFailedError : IllegalStateException("Migration failed")

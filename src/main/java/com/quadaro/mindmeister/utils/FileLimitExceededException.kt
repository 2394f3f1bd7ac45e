/*
 * An exception type with no message, cause or fields.
 */
package com.quadaro.mindmeister.utils

class FileLimitExceededException : Exception()

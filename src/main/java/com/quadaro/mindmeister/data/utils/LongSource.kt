/*
 * Supplies Long values on demand, so callers can swap the generator.
 */
package com.quadaro.mindmeister.data.utils

interface LongSource {
    fun get(): Long
}

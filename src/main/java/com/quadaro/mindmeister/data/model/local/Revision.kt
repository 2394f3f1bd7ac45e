/*
 * Orders revisions by their Int value, and subtracting one from another gives a plain Int, e.g. 5
 * minus 3 is 2.
 */
package com.quadaro.mindmeister.data.model.local

import kotlin.jvm.JvmInline

/**
 * A non-negative revision number.
 */
@JvmInline
value class Revision(val value: Int) : Comparable<Revision> {
    init {
        // Negative values throw IllegalArgumentException.
        require(value >= 0)
    }

    override fun compareTo(other: Revision): Int = value.compareTo(other.value)

    operator fun minus(revision: Revision): Int = value - revision.value

}

/*
 * Gives entities a mutable Long id that BaseDao uses to tell new entities from stored ones.
 */
package com.quadaro.mindmeisterkit.model

interface AutoIncrementable {
    var id: Long
}

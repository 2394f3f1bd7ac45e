/*
 * Marks a model whose Long id can be read and reassigned.
 */
package com.quadaro.mindmeister.data.model

interface AutoIncrementable {
    var id: Long
}

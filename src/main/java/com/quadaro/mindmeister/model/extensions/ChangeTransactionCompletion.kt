/*
 * No-argument callback that signals a change transaction has finished.
 */
package com.quadaro.mindmeister.model.extensions

interface ChangeTransactionCompletion {
    fun finished()
}

/*
 * Lazily creates one shared RightDiffCallback on the first getDiffCallback call.
 */
package com.quadaro.mindmeister.feature.invite

private val diffCallbackLazy = lazy {
    RightDiffCallback()
}
private fun getDiffCallback() = diffCallbackLazy.value

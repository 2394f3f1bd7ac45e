package com.quadaro.mindmeister.utils

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the given [owner].
 */
class CreateViewModelStore(private val owner: ViewModelStoreOwner) : () -> ViewModelStore {
    /**
     * Reads the owner's store on every call, so the result follows the owner at call time. The
     * owner stays referenced as long as this object does.
     */
    override fun invoke() = owner.viewModelStore
}

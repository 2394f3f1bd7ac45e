/*
 * Typed key store: observe a key's nullable value, or edit in a block.
 */
package com.quadaro.garnotec.securestorage

import kotlinx.coroutines.flow.Flow

interface SecureStorage {
    fun <T> observe(key: StorageKey<T>): Flow<T?>
    suspend fun edit(block: suspend StorageEditor.() -> Unit)
}

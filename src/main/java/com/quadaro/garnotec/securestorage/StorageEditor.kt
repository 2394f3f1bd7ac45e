/*
 * Chainable writes: set or remove a typed key, returning the editor.
 */
package com.quadaro.garnotec.securestorage

interface StorageEditor {
    suspend fun <T> set(key: StorageKey<T>, value: T): StorageEditor
    suspend fun <T> remove(key: StorageKey<T>): StorageEditor
}

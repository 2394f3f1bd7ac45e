package com.quadaro.garnotec.securestorage

/**
 * Typed key of a value in [SecureStorage]; the kind of key decides how the value is stored.
 */
sealed class StorageKey<T>(val key: String) {
    class StringKey(key: String) : StorageKey<String>(key)
    class IntKey(key: String) : StorageKey<Int>(key)
    class LongKey(key: String) : StorageKey<Long>(key)
    class DoubleKey(key: String) : StorageKey<Double>(key)

    /**
     * The serialized AppAuth state, stored as a string.
     */
    class AuthStateStorageKey(key: String) : StorageKey<String>(key)
}

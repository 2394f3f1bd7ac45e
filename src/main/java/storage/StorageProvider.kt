/*
 * Supplies the Storage implementation, a new FileStorage on each call.
 */
package storage

object StorageProvider {
    fun createStorage(): Storage {
        return FileStorage()
    }
}

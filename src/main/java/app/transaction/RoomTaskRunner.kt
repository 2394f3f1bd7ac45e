/*
 * Runs database work in a transaction, either blocking and reporting through a completion
 * callback, or suspending through Room's withTransaction.
 */
package app.transaction

import androidx.room.withTransaction
import com.quadaro.mindmeister.data.database.AppDatabase

class RoomTaskRunner(private val appDatabase: AppDatabase) {
    fun runTask(task: () -> Unit, completion: ((e: Exception?) -> Unit)? = null) {
        try {
            // An exception from task rolls back the transaction and reaches completion; with no
            // completion given, it is dropped silently.
            appDatabase.runInTransaction(Runnable { task() })
            completion?.invoke(null)
        }
        catch (e: Exception) {
            completion?.invoke(e)
        }
    }

    suspend fun <T> withTransaction(block: suspend () -> T): T {
        return appDatabase.withTransaction(block)
    }
}

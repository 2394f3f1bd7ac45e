package app.sqlite

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair

import java.io.Closeable

/**
 * An interface to map the behavior of [android.database.sqlite.SQLiteDatabase].
 */
interface SupportDatabase: Closeable {

    /**
     * Delegates to [closeConnection].
     */
    fun closeSafely() {
        // This only forwards to closeConnection and never calls Closeable.close. Whatever releases
        // the connection must live in closeConnection for this path to free it.
        this.closeConnection()
    }

    /**
     * Query the database.
     *
     * @param query The sql query
     * @return the result cursor
     */
    fun query(query: String): Cursor

    /**
     * Execute a statement or throw an exception.  This method has no return value.
     *
     * @param query  the SQL statement to execute
     * @param bindArgs the arguments to bind to the statement
     */
    @Throws(SQLException::class)
    fun execSQL(query: String, bindArgs: Array<Any?>?)

    /**
     * Return a reference to the compiled equivalent of the supplied String.
     *
     * @param sql the SQL statement to compile
     */
    fun compileStatement(sql: String): CompiledStatement

    /**
     * Start a transaction. Transactions should end with [endTransaction],
     * after being marked successful with [markTransactionSuccessful].
     */
    fun beginTransaction()

    /**
     * Marks the current transaction as successful.
     */
    fun markTransactionSuccessful()

    /**
     * Updates rows in the given table.
     */
    fun update(table: String, conflictAlgorithm: Int, setExpression: ContentValues, where: String, whereArgs: Array<Any?>?): Int

    /**
     * Ends the current transaction.
     *
     * @see .beginTransaction
     * @see .markTransactionSuccessful
     */
    fun endTransaction()

    /**
     * Runs the provided query and returns a [Cursor] over the result set.
     *
     * @param query The SQL query.
     */
    fun query(query: SqlQuery): Cursor

    /**
     * Runs the provided SQL and returns a [Cursor] over the result set.
     *
     * @param query      The SQL query statement.
     * @param cancellationSignal A signal to cancel the operation in progress.
     * @return A [Cursor] object over the result set.
     */
    fun query(query: SqlQuery, cancellationSignal: CancellationSignal): Cursor

    /**
     * Execute a statement or throw an exception.  This method has no return value.
     *
     * @param query  the SQL statement to execute
     */
    @Throws(SQLException::class)
    fun execSQL(query: String)

    /**
     * Checks whether a transaction is currently in progress.
     *
     * @return True if a transaction is in progress, false otherwise.
     */
    fun inTransaction(): Boolean

    /**
     * Checks whether the database is locked by the current thread.
     */
    val isDbLockedByCurrentThread: Boolean

    /**
     * Gets the database path.
     *
     * @return The database path.
     */
    val path: String

    /**
     * Is the database open.
     *
     * @return True if the database is currently open (has not been closed).
     */
    val isOpen: Boolean

    /**
     * Close the database.
     */
    fun closeConnection()

    /**
     * Gets the set of attached databases for this connection, as pairs of database name
     * and path.
     */
    val attachedDbs: List<Pair<String, String>>

    /**
     * Runs the provided SQL and returns a cursor over the result set.
     *
     * @param query    the SQL query.
     * @param selectionArgs values that replace the ?s in the query.
     * @return A [Cursor] object over the result set.
     */
    fun rawQuery(query: String, selectionArgs: Array<Any?>?): Cursor
}

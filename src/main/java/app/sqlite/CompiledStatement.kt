package app.sqlite

/**
 * An interface to map the behavior of [android.database.sqlite.SQLiteStatement].
 */
interface CompiledStatement : SqlStatement {
    /**
     * Execute this SQL statement. This does not return a result.
     */
    fun execute()

    /**
     * Execute this SQL statement.
     *
     * @return the number of rows affected by this SQL statement execution.
     */
    fun executeUpdateDelete(): Int

    /**
     * Execute this SQL statement.
     *
     * @return the row ID of the last row inserted.
     */
    fun executeInsert(): Long
}

package app.sqlite

/**
 * An easy to use [SqlQuery] implementation that can receive bind arguments as
 * an array.
 *
 * @property sql The SQL query to execute.
 * @property bindArgs The list of bind arguments.
 */
class SimpleSQLiteQuery(
    override val sql: String,
    private val bindArgs: Array<Any?>?
) : SqlQuery {

    /**
     * Constructs a new simple query with the given SQL and no bind arguments.
     *
     * @param query The SQL query to execute.
     */
    constructor(query: String) : this(query, null)

    /**
     * A null args array binds nothing, leaving every placeholder unbound.
     */
    override fun bindTo(statement: SqlStatement) {
        bindAll(statement, bindArgs)
    }

    companion object {
        /**
         * Binds the given arguments into the given sqlite statement.
         *
         * @param statement The sqlite statement.
         * @param bindArgs  The list of bind arguments.
         */
        fun bindAll(statement: SqlStatement, bindArgs: Array<Any?>?) {
            // A null array means no arguments at all, unlike a null element, which binds SQL NULL.
            if (bindArgs == null) return

            // SQLite parameters are 1-based, so element 0 binds to index 1, element 1 to index 2.
            for ((i, bindArg) in bindArgs.withIndex()) {
                bindValue(statement, i + 1, bindArg)
            }
        }

        /**
         * Floats widen to double, and integral types to long. Boolean binds as long, true as 1 and
         * false as 0. Any other type throws IllegalArgumentException.
         */
        fun bindValue(statement: SqlStatement, index: Int, bindArg: Any?) {
            when (bindArg) {
                null -> statement.bindNull(index)
                is ByteArray -> statement.bindBlob(index, bindArg)
                is Float -> statement.bindDouble(index, bindArg.toDouble())
                is Double -> statement.bindDouble(index, bindArg)
                is Long -> statement.bindLong(index, bindArg)
                is Int -> statement.bindLong(index, bindArg.toLong())
                is Short -> statement.bindLong(index, bindArg.toLong())
                is Byte -> statement.bindLong(index, bindArg.toLong())
                is String -> statement.bindString(index, bindArg)
                is Boolean -> statement.bindLong(index, (if (bindArg) 1L else 0L))
                else ->
                    throw IllegalArgumentException(
                        "Cannot bind $bindArg at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
            }
        }
    }
}

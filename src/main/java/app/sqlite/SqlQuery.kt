package app.sqlite

/**
 * Represents a query that can be bound into a [SqlStatement].
 */
interface SqlQuery {
    /**
     * Returns the query that will be run. It should contain placeholders (?) for bind args.
     */
    val sql: String

    /**
     * Binds all arguments of this query into the [SqlStatement].
     *
     * @param statement The statement to bind the input.
     */
    fun bindTo(statement: SqlStatement)
}

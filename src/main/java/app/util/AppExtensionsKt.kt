package app.util

/**
 * Ignores the Qualifier receiver and returns whatever AppDatabase.getInstance() yields.
 */
fun Qualifier.app(): AppDatabase {
    val appDb = AppDatabase.getInstance()
    return appDb
}

/*
 * Gives Qualifier receivers an app() shortcut that returns AppDatabase.getInstance().
 */
package app.util

fun Qualifier.app(): AppDatabase {
    return AppDatabase.getInstance()
}

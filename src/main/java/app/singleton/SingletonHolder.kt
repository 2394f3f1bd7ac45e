/*
 * Exposes the nested Empty object through SingletonHolder's nestedInstance property.
 */
package app.singleton

object SingletonHolder {
    val nestedInstance: Empty = Empty

    object Empty
}

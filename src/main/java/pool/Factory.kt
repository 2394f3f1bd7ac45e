/*
 * A single-method functional interface that supplies values of type T.
 */
package pool

fun interface Factory<T> {
    fun get(): T
}

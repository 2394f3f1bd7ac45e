/*
 * Adds and removes observers in a set the implementer supplies, so duplicates collapse into one.
 */
package observer

interface ObserverSet<T> {
    val observers: MutableSet<T>
    fun remove(observer: T) {
        observers.remove(observer)
    }
    fun add(observer: T) {
        observers.add(observer)
    }
}

package pool

/**
 * Release puts an object back; acquire takes one out, or null when empty.
 */
interface ObjectPool<T> {

    /**
     * Return an object to the pool
     *
     * @param instance the object to add
     * @return whether it succeeded
     */
    fun release(instance: T): Boolean

    /**
     * Get an object from the pool if one is available, otherwise returns null
     * @return an Object of type T or null if none are available
     */
    fun acquire(): T?
}

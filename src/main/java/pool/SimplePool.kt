/*
 * Holds released instances in a fixed-size array used as a stack. Release pushes at index size and
 * acquire pops the top, so the object released last comes back first.
 */
package pool

open class SimplePool<T : Any>(maxPoolSize: Int) : ObjectPool<T> {

    var size: Int = 0

    val pool: Array<Any?>

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls(maxPoolSize)
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex] as T
            // Clearing the slot keeps every index from size onward null and drops the pool's
            // reference.
            pool[lastPooledIndex] = null
            size--
            instance
        } else {
            null
        }
    }

    override fun release(instance: T): Boolean {
        // Releasing an object that is already pooled throws IllegalStateException, while releasing
        // into a full pool just returns false.
        check(!isInPool(instance)) { "Already in the pool!" }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }
}

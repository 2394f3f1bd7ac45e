package solver.pool;

/**
 * A simple finite pool of objects backed by an array not thread-safe.
 *
 * @param <T> The pooled type.
 */
@SuppressWarnings("unchecked")
public class SimplePool<T> implements Pool<T> {
    public final Object[] pool;
    public int size;

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     * @throws IllegalArgumentException If the max pool size is less than or equal to zero.
     */
    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }

    @Override
    public T acquire() {
        // Hands out the most recently released object first. It returns null when empty, so
        // callers must create a new one.
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            T instance = (T) pool[lastPooledIndex];
            // Clearing the slot stops the pool from referencing an object it has handed out.
            pool[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(T instance) {
        // Duplicates are not checked, so an instance released twice can be acquired twice.
        if (size < pool.length) {
            pool[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    @Override
    public void releaseAll(T[] elements, int count) {
        // count is clamped to the array length. Elements beyond pool capacity are dropped without
        // any signal.
        int newCount = count;
        if (newCount > elements.length) {
            newCount = elements.length;
        }
        for (int i = 0; i < newCount; i++) {
            T instance = elements[i];
            if (size < pool.length) {
                pool[size] = instance;
                size++;
            }
        }
    }
}

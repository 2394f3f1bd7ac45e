package solver.pool;

/**
 * Interface for a pool of objects.
 *
 * @param <T> The pooled type.
 */
public interface Pool<T> {
    T acquire();

    /**
     * SimplePool returns false and drops the element once it is full.
     */
    boolean release(T element);

    void releaseAll(T[] elements, int count);
}

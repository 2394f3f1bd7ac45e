package functions;

/**
 * A callback that takes one value and returns a result.
 */
public interface OneArgFunction<A, R> {
    R invoke(A arg);
}

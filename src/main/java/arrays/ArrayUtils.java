package arrays;

/**
 * Array conversions for APIs that take boxed values, such as permission results handed on to
 * {@code PermissionRequest.handleResult}.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * Boxes each value, keeping the order.
     */
    public static Integer[] box(int[] values) {
        Integer[] boxed = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = values[i];
        }
        return boxed;
    }
}

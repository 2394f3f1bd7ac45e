/*
 * Throws IllegalArgumentException or IllegalStateException with the message. Since the return type
 * is Nothing, the caller's flow ends there.
 */
package util

object ArgumentChecks {
    inline fun failIllegalArgument(message: String): Nothing =
        throw IllegalArgumentException(message)

    inline fun failIllegalState(message: String): Nothing =
        throw IllegalStateException(message)
}

/*
 * Sealed marker whose objects use their class simple name for toString and hashCode.
 */
package app.state2

sealed class Marker {
    object Start : Marker()

    object Stop : Marker()

    override fun hashCode(): Int {
        return toString().hashCode()
    }

    override fun toString(): String {
        return this::class.simpleName!!
    }
}

/*
 * Four phase objects extending Marker and inheriting its name-based identity.
 */
package app.state2

sealed class Phase : Marker() {
    object Idle : Phase()

    object Running : Phase()

    object Paused : Phase()

    object Finished : Phase()
}

/*
 * Declares paired add and remove calls for listeners receiving Int values.
 */
package app.listeners

import androidx.core.util.Consumer

interface LevelListenerRegistry {
    fun addLevelListener(listener: Consumer<Int>)
    fun removeLevelListener(listener: Consumer<Int>)
}

/*
 * Yields only values from a buffer of key/value pairs, stepping two slots and returning the second
 * slot of each pair.
 */
package persistent.hashmap

import persistent.internal.assertCondition

internal class ValueIterator<out K, out V> : PersistentMapIterator<K, V, V>() {

    override fun next(): V {
        assertCondition(hasNextKey())
        setIndex(index() + 2)
        return buffer()[index() - 1] as V
    }

}

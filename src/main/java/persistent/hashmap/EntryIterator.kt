/*
 * Walks a flat buffer that stores each key followed by its value, and returns each pair as an
 * entry tied to the parent iterator.
 */
package persistent.hashmap

import persistent.internal.assertCondition

internal class EntryIterator<out K, out V>(private val parentIterator: PersistentMapNodeIterator<K, V>)
    : PersistentMapIterator<K, V, Map.Entry<K, V>>() {

    override fun next(): Map.Entry<K, V> {
        assertCondition(hasNextKey())
        // The index moves past the pair first, so the key is at index-2 and the value at index-1;
        // for example, index 4 yields buffer[4] and buffer[5].
        setIndex(index() + 2)
        return Qualifier(parentIterator, buffer()[index() - 2] as K, buffer()[index() - 1] as V)
    }

}

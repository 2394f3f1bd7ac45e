/*
 * Produces new copies of a trie node's flat backing array, in which an entry takes two slots (key,
 * then value) and a child node takes one. Every function allocates a fresh array and never writes
 * to its input, so earlier node versions that share that array stay intact. The unsuffixed
 * functions only forward to their At counterparts.
 */
package persistent.hashmap

internal fun insertEntry(
    array: Array<Any?>,
    keyIndex: Int,
    key: Any?,
    value: Any?
) = insertEntryAt(array, keyIndex, key, value)

internal fun removeEntry(array: Array<Any?>, keyIndex: Int) = removeEntryAt(array, keyIndex)

internal fun removeNode(array: Array<Any?>, nodeIndex: Int) = removeNodeAt(array, nodeIndex)

internal fun replaceEntryWithNode(
    array: Array<Any?>,
    keyIndex: Int,
    nodeIndex: Int,
    newNode: MapNode<*, *>
) = replaceEntryWithNodeAt(array, keyIndex, nodeIndex, newNode)

internal fun migrateNodeToEntry(
    array: Array<Any?>,
    nodeIndex: Int,
    keyIndex: Int,
    key: Any?,
    value: Any?
) = migrateNodeToEntryAt(array, nodeIndex, keyIndex, key, value)

// Extracts the 5-bit segment of the hash at the given shift.
internal fun hashSegment(hash: Int, shift: Int): Int = (hash shr shift) and 0x1F

/**
 * Opens a two-slot gap at keyIndex, which must be in 0..size, and shifts the rest right; for
 * example, [k0,v0,N] with keyIndex 2 becomes [k0,v0,key,value,N].
 */
internal fun <K, V> insertEntryAt(
    array: Array<Any?>,
    keyIndex: Int,
    key: K,
    value: V
): Array<Any?> {
    val newSize = array.size + 2
    val newArray = arrayOfNulls<Any?>(newSize)
    array.copyInto(newArray, destinationOffset = 0, startIndex = 0, endIndex = keyIndex)
    array.copyInto(newArray, destinationOffset = keyIndex + 2, startIndex = keyIndex, endIndex = array.size)
    newArray[keyIndex] = key
    newArray[keyIndex + 1] = value
    return newArray
}

/**
 * Removes the pair at keyIndex and keyIndex+1 and shifts later slots left by two.
 */
internal fun removeEntryAt(array: Array<Any?>, keyIndex: Int): Array<Any?> {
    val newSize = array.size - 2
    val newArray = arrayOfNulls<Any>(newSize)
    array.copyInto(newArray, destinationOffset = 0, startIndex = 0, endIndex = keyIndex)
    array.copyInto(newArray, destinationOffset = keyIndex, startIndex = keyIndex + 2, endIndex = array.size)
    return newArray
}

/**
 * Removes the single slot at nodeIndex, as for one child node.
 */
internal fun removeNodeAt(array: Array<Any?>, nodeIndex: Int): Array<Any?> {
    val newSize = array.size - 1
    val newArray = arrayOfNulls<Any>(newSize)
    array.copyInto(newArray, destinationOffset = 0, startIndex = 0, endIndex = nodeIndex)
    array.copyInto(newArray, destinationOffset = nodeIndex, startIndex = nodeIndex + 1, endIndex = array.size)
    return newArray
}

/**
 * Requires keyIndex+2 ≤ nodeIndex. The pair is removed and newNode lands just before the element
 * that was at nodeIndex; for example, [k0,v0,k1,v1,N] with keyIndex 0 and nodeIndex 4 gives
 * [k1,v1,newNode,N].
 */
internal fun replaceEntryWithNodeAt(
    array: Array<Any?>,
    keyIndex: Int,
    nodeIndex: Int,
    newNode: MapNode<*, *>
): Array<Any?> {
    val newSize = array.size - 1
    val newArray = arrayOfNulls<Any?>(newSize)
    array.copyInto(newArray, destinationOffset = 0, startIndex = 0, endIndex = keyIndex)
    array.copyInto(newArray, destinationOffset = keyIndex, startIndex = keyIndex + 2, endIndex = nodeIndex)
    newArray[nodeIndex - 2] = newNode
    array.copyInto(newArray, destinationOffset = nodeIndex - 1, startIndex = nodeIndex, endIndex = array.size)
    return newArray
}

/**
 * Removes the node at nodeIndex and inserts the pair at keyIndex ≤ nodeIndex, so the array grows
 * by one; for example, [k0,v0,N0,N1,N2] with keyIndex 2 and nodeIndex 3 gives
 * [k0,v0,key,value,N0,N2].
 */
internal fun <K, V> migrateNodeToEntryAt(
    array: Array<Any?>,
    nodeIndex: Int,
    keyIndex: Int,
    key: K,
    value: V
): Array<Any?> {
    val newSize = array.size + 1
    val newArray = array.copyOf(newSize)
    // The tail shift must come first, because the two-slot shift below writes over nodeIndex+1
    // before the tail has been moved out of it.
    newArray.copyInto(newArray, destinationOffset = nodeIndex + 2, startIndex = nodeIndex + 1, endIndex = array.size)
    newArray.copyInto(newArray, destinationOffset = keyIndex + 2, startIndex = keyIndex, endIndex = nodeIndex)
    newArray[keyIndex] = key
    newArray[keyIndex + 1] = value
    return newArray
}

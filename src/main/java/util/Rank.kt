package util

/**
 * Siblings are ranked from 1, so the node at index i of its parent's children has rank i + 1.
 */
fun toRank(index: Int): Int = index + 1

@JvmName("indexToRank")
fun Int.toRank(): Int = toRank(this)

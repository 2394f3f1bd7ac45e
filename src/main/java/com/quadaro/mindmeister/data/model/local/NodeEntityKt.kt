/*
 * Finds the root entity and its direct children in a node list.
 */
package com.quadaro.mindmeister.data.model.local

/**
 * Throws NoSuchElementException when no node is root.
 */
fun List<NodeEntity>.getRoot(): NodeEntity = first { it.isRoot() }

fun List<NodeEntity>.getRootChildren(): List<NodeEntity> {
    // Looks up the root again for each element.
    return this.filter { it.localParentId == this.getRoot().localId }
}

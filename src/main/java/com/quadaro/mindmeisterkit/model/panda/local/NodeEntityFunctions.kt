/*
 * Finds a list's root node and its direct children; root throws when no node is root.
 */
@file:JvmName("NodeEntityKt")

package com.quadaro.mindmeisterkit.model.panda.local

val List<NodeEntity>.root: NodeEntity
    get() = this.first { it.isRoot }

val List<NodeEntity>.rootChildren: List<NodeEntity>
    get() = this.filter { it.localParentId == this.root.localId }

package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

fun List<NodeViewModel>.filterNotHidden(): List<NodeViewModel> {
    return filter { !it.isHidden }
}

// The shadow node is marked by the id -2.
fun List<NodeViewModel>.filterNotShadow(): List<NodeViewModel> {

    return filter { it.id != -2L }
}

fun List<NodeViewModel>.hasShadow(): Boolean {

    return this.any { it.id == -2L }
}

/**
 * Throws NoSuchElementException when no node has the shadow id; check hasShadow first.
 */
fun List<NodeViewModel>.shadow(): NodeViewModel {

    return this.first { it.id == -2L }
}

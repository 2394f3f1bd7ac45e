/*
 * Treats a node as on the left when its x is negative, so zero counts as not left.
 */
package com.quadaro.mindmeister.feature.map2.usecase.actions.add

import com.quadaro.mindmeister.data.model.local.NodeEntity

val NodeEntity.isOnLeft: Boolean
    get() = x < 0

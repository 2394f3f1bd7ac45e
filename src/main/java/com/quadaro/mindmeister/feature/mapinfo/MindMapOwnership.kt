/*
 * Checks map ownership by comparing the map's owner id with the person's online id; a missing
 * person or owner id yields false.
 */
package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.Person

fun isOwnedBy(map: MindMap, person: Person?): Boolean = map.isOwner(person)

fun MindMap.isOwner(person: Person?): Boolean {
    if (person == null) return false
    val ownerID = this.ownerID ?: return false
    return ownerID == person.onlineID
}

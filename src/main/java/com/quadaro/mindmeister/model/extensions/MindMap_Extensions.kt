package com.quadaro.mindmeister.model.extensions

import android.graphics.Color
import android.graphics.Point
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.utils.markup.Markup
import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.Person
import com.quadaro.mindmeisterkit.model.Right
import com.quadaro.mindmeisterkit.model.extensions.fetchNodes
import com.quadaro.mindmeisterkit.model.extensions.fetchOwner
import com.quadaro.mindmeisterkit.model.extensions.fetchRights
import com.quadaro.mindmeisterkit.model.extensions.fetchRootNode
import logging.Logger
import java.io.File
import storage.AppStorage

/**
 * Extension helper function to simplify setting share persons
 *
 * @param person Person to be added to the [sharedWith] property
 */
fun MindMap.addSharedPerson(person: Person) {
    // sharedWith holds comma-separated onlineIDs, e.g. "12,34" plus person 56 gives "12,34,56"; an
    // id already present is not added again.
    if (sharedWith != null && sharedWith != "") {
        // Check if it is already added:
        if (sharedWith?.split(",")?.contains(person.onlineID.toString()) == true) return
        sharedWith = sharedWith + "," + person.onlineID
    } else {
        sharedWith = person.onlineID.toString()
    }
}

/**
 * Returns a position at the top of the node list where no other node will be, regardless of which side the node will be positioned
 */
fun MindMap.getPositionForNewFirstLevelNode(): Point {
    // Top and bottom start at 0, so the range always includes y = 0; with no subnodes every value
    // stays 0.
    var topPointLeft = 0
    var topPointRight = 0
    var bottomPointLeft = 0
    var bottomPointRight = 0
    var xVal = 0
    var leftNodes = 0
    var rightNodes = 0

    try {
        val subNodes = fetchRootNode().fetchSubNodes().filter { !(it.isDeleted) }
        for (node in subNodes) {
            val x = node.x
            val y = node.y
            // A node at x = 0 counts as left.
            if (x > 0) {
                rightNodes++
                bottomPointRight = Math.max(bottomPointRight, y)
                topPointRight = Math.min(topPointRight, y)
                xVal = Math.max(xVal, x)
            } else {
                leftNodes++
                bottomPointLeft = Math.max(bottomPointLeft, y)
                topPointLeft = Math.min(topPointLeft, y)
            }
        }
    } catch (e: Exception) {
        // On failure the counts and bounds gathered so far are used as they are.
        Logger.logException(e)
    }


    val x = when (this.layout) {
        MindMap.Layout.ORG_CHART -> {
            // Only right-side nodes raise xVal, so the new node goes 200 past the rightmost one.
            xVal + 200
        }
        MindMap.Layout.LEFT_ALIGNED -> {
            -200
        }
        MindMap.Layout.RIGHT_ALIGNED -> {
            200
        }
        else -> {
            // The new node goes to the side with fewer nodes; a tie goes right.
            if (leftNodes >= rightNodes) {
                200
            } else {
                -200
            }
        }
    }

    val y = when (this.layout) {
        MindMap.Layout.ORG_CHART -> {
            100
        }
        MindMap.Layout.LEFT_ALIGNED,
        MindMap.Layout.RIGHT_ALIGNED -> {
            // The new node goes 100 below the lowest node on either side.
            100 + Math.max(bottomPointRight, bottomPointLeft)
        }
        else -> {
            if (leftNodes >= rightNodes) {
                // The node goes beyond whichever end is nearer y = 0, e.g. top -300 and bottom 150
                // give 150 + 100 = 250.
                if (Math.abs(bottomPointRight) > Math.abs(topPointRight))
                    topPointRight - 100
                else
                    bottomPointRight + 100
            } else {
                if (Math.abs(bottomPointLeft) > Math.abs(topPointLeft))
                    topPointLeft - 100
                else
                    bottomPointLeft + 100
            }
        }
    }

    return Point(x, y)
}

fun MindMap.getBlitzIdeaNode(): Node? {
    // Found only by this exact title; deleted nodes are ignored.
    return fetchNodes()
            .find { it.title == "My Geistesblitzes" && !it.isDeleted }
}


/**
 * @return if the current user is the owner
 */
fun MindMap.isOwnedByMe(): Boolean {
    return try {
        val person = DataManager.getInstance().currentUserThrowing
        val owner = fetchOwner()

        // Without an owner, or when no current user can be read, this is false.
        owner != null && owner.onlineID == person.onlineID
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * @return if the current user is on the shared list of the map
 */
fun MindMap.isSharedWithMe(): Boolean {
    return try {
        val person = DataManager.getInstance().currentUserThrowing
        // dropLastWhile removes empty pieces left by a trailing comma.
        sharedWith?.split(",")
                ?.dropLastWhile { it.isEmpty() }
                .orEmpty()
                .contains(person.onlineID.toString())
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

}

fun MindMap.getSharedPersons(): MutableList<Person> {
    val personList = mutableListOf<Person>()

    if (sharedWith != null && sharedWith != "") {
        // get persons from sharedWith id:
        val personIDs = sharedWith.orEmpty().split(",")
                .dropLastWhile { it.isEmpty() }
                .map { it.toLong() }

        // Ids with no stored person are skipped; a non-numeric id throws from toLong above.
        personIDs.forEach { personId ->
            val personDAO = AppDatabase.instance.personDao
            val person = personDAO.findWithOnlineId(personId)
            person?.also {
                personList.add(it)
            }
        }
    }

    return personList
}

/**
 * @return the persons the map is shared with, including its owner
 */
fun MindMap.getRelevantPersons(): MutableList<Person> {
    val sharedPersons = this.getSharedPersons()

    // Add the owner if it is not among the shared persons yet
    val ownerPerson = sharedPersons.find { it.onlineID == this.ownerID }
    // The owner is appended last, and only when it can be fetched.
    if (ownerPerson == null) {
        val owner = this.fetchOwner()
        owner?.also {
            sharedPersons.add(it)
        }
    }

    return sharedPersons
}

//Rights of the given types sorted by name, empty without an owner or with a single right
fun MindMap.getRightsForDisplay(types: List<Right.Type>): List<Right> {
    val filteredRights = ArrayList(fetchRights())
    val removeList = ArrayList<Right>()

    //Keep only the rights of the given types
    for (right in filteredRights) {
        if (!types.contains(right.type)) {
            removeList.add(right)
        }
    }

    filteredRights.removeAll(removeList)

    var ownerId = 0
    var foundOwner = false

    for (right in filteredRights) {
        if (right.role == Right.Role.OWNER) {
            foundOwner = true
            break
        }

        ownerId++
    }

    //Just an owner result : hide this anyway.
    if (filteredRights.size == 1 || !foundOwner) {
        return ArrayList()
    } else {
        // The sort ignores case and treats a null name as empty, so those come first.
        filteredRights.sortWith(Comparator { r1, r2 ->
            (r1.name ?: "").compareTo(r2.name ?: "", ignoreCase = true)
        })
        return filteredRights
    }
}

/**
 * @return a preview image file name to show the maps preview
 */
fun MindMap.previewImageFileName() = "preview_map_id_$id.jpeg"

/**
 * @return a preview image file to show the maps preview
 */
fun MindMap.previewImageFile(): File = File(AppStorage.previewDirectory(), previewImageFileName())


/**
 * Extension property to remove markup and basic html tags
 */
fun MindMap.titleWithoutMarkup() = title?.let { Markup.parse(it, Color.BLACK).toString() }

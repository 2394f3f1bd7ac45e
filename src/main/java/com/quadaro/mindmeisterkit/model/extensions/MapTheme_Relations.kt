/*
 * Resolves a map theme's optional background image and its three node styles (root, root children,
 * other nodes) from the shared database. Each style has a throwing form that raises
 * EntityNotFoundException naming the missing relation. Each also has an OrNull form that calls the
 * throwing form, logs the exception through Log.error and returns null, so callers can choose
 * between failing and falling back.
 */
package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.Image
import com.quadaro.mindmeisterkit.model.MapTheme
import com.quadaro.mindmeisterkit.model.NodeStyle

fun MapTheme.fetchBackgroundImage(): Image? {
    // The background image is optional: a null backgroundImageID returns null without a query, and
    // otherwise the id is converted with toLong for the image lookup.
    return backgroundImageID?.run { AppDatabase.instance.imageDao.findWithId(this.toLong()) }
}

@Throws(EntityNotFoundException::class)
fun MapTheme.fetchOtherNodesNodeStyle(): NodeStyle {
    return AppDatabase.instance.nodeStyleDao.findWithId(otherNodesNodeStyleID) ?: throw EntityNotFoundException("mapTheme.otherNodesNodeStyle")
}

fun MapTheme.fetchOtherNodesNodeStyleOrNull(): NodeStyle? {
    return try {
        fetchOtherNodesNodeStyle()
    } catch (error: EntityNotFoundException) {
        // The error is logged before it is swallowed, so a dangling style reference still leaves a
        // trace while the caller receives null.
        Log.error(error)
        null
    }
}

@Throws(EntityNotFoundException::class)
fun MapTheme.fetchRootChildrenNodeStyle(): NodeStyle {
    return AppDatabase.instance.nodeStyleDao.findWithId(rootChildrenNodeStyleID) ?: throw EntityNotFoundException("mapTheme.rootChildrenNodeStyle")
}

fun MapTheme.fetchRootChildrenNodeStyleOrNull(): NodeStyle? {
    return try {
        fetchRootChildrenNodeStyle()
    } catch (error: EntityNotFoundException) {
        Log.error(error)
        null
    }
}

@Throws(EntityNotFoundException::class)
fun MapTheme.fetchRootNodeStyle(): NodeStyle {
    return AppDatabase.instance.nodeStyleDao.findWithId(rootNodeStyleID) ?: throw EntityNotFoundException("mapTheme.rootNodeStyle")
}

fun MapTheme.fetchRootNodeStyleOrNull(): NodeStyle? {
    return try {
        fetchRootNodeStyle()
    } catch (error: EntityNotFoundException) {
        Log.error(error)
        null
    }
}

/*
 * Adjusts a remote change against the local changes related to it by running transformation
 * classes, which are created through reflection, on each matching local and remote pair.
 * Reflection errors and transformation errors are not caught here.
 */
package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.transformations.Transformation
import logging.Logger
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.text.ParseException

@Throws(ChangeException::class, IllegalAccessException::class, InstantiationException::class,
        NoSuchMethodException::class, InvocationTargetException::class, ParseException::class)
fun Change.transform(localChanges: List<Change>, remoteChanges: List<Change>, changeParser: ChangeParser) {
    // Local changes are left untouched; only changes marked remote are transformed.
    if (!this.isRemote) {
        return
    }

    val relatedChanges = this.relatedChanges(localChanges, changeParser.database)

    for ((changeClass, transformations) in this.transformations()) {
        // A related local change matches a key of the map from transformations() when its class is
        // that class or a subclass of it.
        val matchingChanges = relatedChanges.filter { changeClass.isAssignableFrom(it::class.java!!) }
        for (relatedChange in matchingChanges) {
            for (transformation in transformations) {
                // Get Constructor from transformation
                val transformationConstructor: Constructor<*>
                // Each transformation class needs a public constructor taking exactly (List, List,
                // ChangeParser); otherwise NoSuchMethodException is thrown.
                transformationConstructor = transformation.getConstructor(List::class.java, List::class.java, ChangeParser::class.java)

                // Instantiate transformation Class
                val transformationInstance = transformationConstructor.newInstance(localChanges, remoteChanges, changeParser) as Transformation

                // Make transformation
                Logger.log("[" + transformation.simpleName + "] Local: " + relatedChange.type +
                        " " +
                        "Remote: " + this.type)
                // A new instance is made for every pair, so two transformation classes and three
                // matching local changes give six instances and six calls, with the local change
                // passed first.
                transformationInstance.transform(relatedChange, this)
            }
        }
    }
}

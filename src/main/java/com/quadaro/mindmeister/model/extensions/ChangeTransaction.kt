/*
 * Contract for a unit of work that returns the changes it produced.
 */
package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeisterkit.model.Change

interface ChangeTransaction {
    fun execute(): List<Change>
}

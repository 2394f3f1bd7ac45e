/*
 * Declares ThemeKt, an empty class with no members or constructor parameters.
 */
package com.quadaro.mindmeisterkit.model.panda

class ThemeKt

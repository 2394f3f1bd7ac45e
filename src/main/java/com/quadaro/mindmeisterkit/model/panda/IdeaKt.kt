/*
 * Declares an empty class that holds no fields and defines no behavior.
 */
package com.quadaro.mindmeisterkit.model.panda

class IdeaKt {
}

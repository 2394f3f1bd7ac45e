/*
 * Two states recording whether the search widget is opened or closed.
 */
package com.quadaro.mindmeister.feature.blitzidea

enum class SearchWidgetState {
    OPENED,
    CLOSED
}

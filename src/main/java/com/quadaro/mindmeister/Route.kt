package com.quadaro.mindmeister

/**
 * Represents a navigation route with a corresponding route string.
 *
 * This sealed class provides a type-safe way to define navigation destinations
 * within the app. Each route is represented by a unique string identifier, which
 * can be used for navigation purposes.
 *
 * @property route The string representation of the navigation route.
 */
sealed class Route(
    val route: String
) {
    data object AddBlitzIdea: Route("addBlitzIdea") {
        data object ChooseMap: Route("addBlitzIdea/chooseMap")
    }
}

/*
 * Navigation destinations; the DeleteAccount path carries a productName argument placeholder.
 */
package app.theme

sealed class Route(val route: String) {
    data object Security : Route("security") {
        data object DeleteAccount : Route("security/delete_account/{productName}")
    }
}

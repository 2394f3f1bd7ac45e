/*
 * Pairs a nullable Firebase installation ID with its nullable auth token.
 */
package app.firebase.installation

internal data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)

/*
 * Converts auth scopes to the set of their string values, dropping duplicates.
 */
package app.auth.mapping

import com.quadaro.garnotec.auth.AuthScope

fun Collection<AuthScope>.toScopeValues(): Set<String> =
    map { it.value }.toSet()

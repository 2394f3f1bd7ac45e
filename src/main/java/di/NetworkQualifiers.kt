package di

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * Names of the network definitions in the web module that are asked for by qualifier.
 */
object NetworkQualifiers {

    /**
     * The app's one HTTP client, with the API and auth interceptors.
     */
    fun okHttpClient(): Qualifier = named("okHttpClient")
}

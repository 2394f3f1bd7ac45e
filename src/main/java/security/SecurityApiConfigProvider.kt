package security

import com.quadaro.meisterkit.login.staging.BackendConfiguration
import com.quadaro.mindmeister.Secrets

/**
 * Client credentials of the app for the chosen backend: the API client (id, secret and API key)
 * and the account client used for login. Production and the staging backends use separate
 * clients; the values come from the app's [Secrets].
 */
class SecurityApiConfigProvider(private val backendConfiguration: BackendConfiguration) {

    class ApiConfig(val id: String, val secret: String, val key: String)

    class Account(val id: String, val token: String)

    fun getConfig(): ApiConfig =
        if (backendConfiguration.isValid()) {
            ApiConfig(id = Secrets.secretOne, secret = Secrets.secretTwo, key = Secrets.secretThree)
        } else {
            ApiConfig(id = Secrets.secretNine, secret = Secrets.secretTen, key = Secrets.secretEleven)
        }

    val account: Account
        get() = if (backendConfiguration.isValid()) {
            Account(id = Secrets.secretFour, token = Secrets.secretFive)
        } else {
            Account(id = Secrets.secretTwelve, token = Secrets.secretThirteen)
        }
}

package garnotec.auth.model

import com.quadaro.garnotec.auth.model.JsonWebToken
import com.quadaro.garnotec.auth.model.parseJsonWebToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Information about a user, as contained in an OIDC id token.
 *
 * @property personId The id of the user.
 * @property teamId The currently selected team of the user.
 * @property teamRole The role of the user in the currently selected team.
 * @property isDisabled Whether the user is disabled.
 * @property isMindMeisterDisabled Whether the user is not allowed to use MindMeister.
 * @property isMeisterTaskDisabled Whether the user is not allowed to use MeisterTask.
 * @property isMeisterNoteDisabled Whether the user is not allowed to use MeisterNote.
 */
@Serializable
data class UserInfo(
    @SerialName("sub") val subject: String,
    @SerialName("email") val email: String? = null,
    @SerialName("email_verified") val isEmailVerified: Boolean? = null,
    @SerialName("name") val name: String? = null,
    @SerialName("given_name") val givenName: String? = null,
    @SerialName("family_name") val familyName: String? = null,
    @SerialName("locale") val locale: String? = null,
    @SerialName("picture") val pictureUrl: String? = null,
    @SerialName("zoneinfo") val timeZone: String? = null,
    @SerialName("updated_at") val updatedAt: Long? = null,
    @SerialName("start_of_week") val startOfWeek: String? = null,
    @SerialName("person_id") val personId: Long? = null,
    @SerialName("team_id") val teamId: Long? = null,
    @SerialName("team_role") val teamRole: String? = null,
    @SerialName("disabled") val isDisabled: Boolean? = null,
    @SerialName("mindmeister_disabled") val isMindMeisterDisabled: Boolean? = null,
    @SerialName("meistertask_disabled") val isMeisterTaskDisabled: Boolean? = null,
    @SerialName("meisternote_disabled") val isMeisterNoteDisabled: Boolean? = null
) {

    companion object {
        /**
         * Built once, on first decode, and shared by all later calls.
         */
        private val json: Json by lazy {
            Json {
                // The token payload also carries claims this class does not declare, such as
                // issuer or expiry. Without this flag, any such claim would make decoding throw.
                ignoreUnknownKeys = true
            }
        }

        /**
         * Decodes the user information of an OIDC id token.
         * @param idToken id token of OIDC, with user information
         * @return parsed instance of user information
         */
        @Throws(JsonWebToken.DecodingError::class)
        fun fromIdToken(idToken: String): UserInfo {
            val jwt = parseJsonWebToken(idToken)
            val jsonPayload = jwt.body

            // Only "sub" has no default, so a payload without it fails with a serialization
            // exception rather than the declared decoding error. Every other missing claim decodes
            // as null.
            return json.decodeFromString(jsonPayload)
        }
    }
}

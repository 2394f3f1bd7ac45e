/*
 * Builds the attribute map that the experimentation service gets at creation and on refresh, and
 * the version code is always in it.
 */
@file:JvmName("UserAttributes")

package experiments

import com.quadaro.mindmeister.BuildConfig
import com.quadaro.mindmeister.data.repository.UserProfileRepository

fun UserProfileRepository.buildUserAttributes(): Map<String, Any> {
    return buildMap {
        val userEntity = getUserProfile()
        put("client_version_code", BuildConfig.VERSION_CODE)

        // With no profile there are no user keys; otherwise a missing id becomes -1 and a missing
        // date 0.
        if (userEntity != null) {
            put("user_id", userEntity.id)
            put("person_id", userEntity.personId ?: -1L)
            put("team_id", userEntity.teamId ?: -1L)
            put("mm_plan_name", userEntity.account.name)
            put("team_created_date", userEntity.teamCreatedAt ?: 0L)
        }
    }
}

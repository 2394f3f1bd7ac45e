/*
 * Replaces the stored user profile after login. The public createUserProfile clears the old
 * profile and token, turns the login Person into a CreateUserProfileChange, and hands it to the
 * private overload. That overload ensures a Person row exists, saves the profile through the task
 * runner and, on success, stores the token unless isNewAuth is set. A false result is turned into
 * a RuntimeException.
 */
package com.quadaro.mindmeister.model.datamanager

import app.logging2.Logger2
import app.transaction.RoomTaskRunner
import com.quadaro.mindmeister.data.model.Person
import com.quadaro.mindmeister.app.LegacyAppConstants
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.UserProfileEntity
import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.TokenRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.network.change.CreateUserProfileChange
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class UserProfileDataManager(
    private val personRepository: PersonRepository,
    private val userProfileRepository: UserProfileRepository,
    private val sharedPreferenceRepository: TokenRepository,
    /**
     * The transaction provider to write the new user profile.
     */
    private val transactionProvider: RoomTaskRunner,
    private val logger: Logger2
) {

    @Throws(Exception::class)
    fun createUserProfile(meisterKitPerson: com.quadaro.meisterkit.login.network.model.Person, plan: String, token: String, isNewAuth: Boolean) {
        // Clearing happens before the new profile is built, so if creation fails neither the old
        // profile nor the token remains.
        deleteAllUserProfiles()

        val changeUserProfile = CreateUserProfileChange(
            meisterKitPerson.id,
            meisterKitPerson.name,
            meisterKitPerson.firstname,
            meisterKitPerson.lastname,
            plan,
            meisterKitPerson.email,
            token,
            LegacyAppConstants.retryLimit
        )

        val created = createUserProfile(changeUserProfile, isNewAuth)
        if (!created) {
            throw RuntimeException("user profile could not be created")
        }
    }

    fun deleteAllUserProfiles() {
        userProfileRepository.clearUserProfile()
        sharedPreferenceRepository.setToken(null)
    }

    /**
     * Creates a new user profile. If another userProfile is existing it is overridden by the new userProfile.
     *
     * @param changeUserProfile Object that contains the data of the new userProfile that will be saved.
     * @return **true** if the new userProfile was saved successfully
     *         **false** if the new userProfile could not be saved.
     */
    private fun createUserProfile(changeUserProfile: CreateUserProfileChange, isNewAuth: Boolean): Boolean {
        // The account string is converted with Account.from, and the creation date is set to the
        // current time.
        val userProfile = UserProfileEntity(
            changeUserProfile.onlineID,
            changeUserProfile.userName,
            changeUserProfile.firstName,
            changeUserProfile.lastName,
            Account.from(changeUserProfile.account),
            changeUserProfile.email,
            Date(),
            changeUserProfile.allowedMapsCount,
            null,
            null,
            null
        )

        //Create Person if not existing for userProfile
        val currentPerson = personRepository.getUserByOnlineId(changeUserProfile.onlineID)
        // An existing Person with this online id is left unchanged. Only a missing one is created,
        // with fullName joined by a space, so first name A and last name B give "A B".
        if (currentPerson == null) {
            val newPerson = Person().apply {
                onlineID = changeUserProfile.onlineID
                fullName = "${changeUserProfile.firstName} ${changeUserProfile.lastName}"
                userName = changeUserProfile.userName
                email = changeUserProfile.email
            }
            personRepository.updateUser(newPerson)
        }

        val success = AtomicBoolean(false)

        // The save runs as a task whose second lambda receives the exception, or null on success,
        // and sets the flag read below.
        transactionProvider.runTask({
            userProfileRepository.saveUserProfile(userProfile)
        }, { exception ->
            // only login if not switching users
            if (exception != null) {
                Log.debug { "DataManager createUserProfile failure ${exception.message}" }
                logger.logException(exception)
            }
            else {
                // When reached through the public method, isNewAuth leaves the token null, because
                // deleteAllUserProfiles cleared it earlier.
                if (!isNewAuth) {
                    sharedPreferenceRepository.setToken(changeUserProfile.token)
                }
                success.set(true)
                Log.debug { "DataManager createUserProfile success" }
            }
        })

        // The result reflects the callback only if runTask has invoked it before returning;
        // otherwise false is returned.
        return success.get()
    }
}

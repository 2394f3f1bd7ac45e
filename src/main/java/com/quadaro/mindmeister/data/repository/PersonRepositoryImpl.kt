/*
 * Keeps Person rows in the DAO in line with the signed-in user profile and with users that arrive
 * in map sync responses. Observers of the current user switch to that person's DAO flow whenever
 * the profile changes, and get null while no profile exists. Sync merges each incoming user into
 * the stored person with the same online id, or maps a new person from it, and writes the result
 * back.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.api.v2.model.MapSyncResponse
import com.quadaro.mindmeister.data.model.Person
import com.quadaro.mindmeister.data.model.PersonDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import sync.PersonMapper
import sync.applyUser
import app.transaction.RoomTaskRunner

internal class PersonRepositoryImpl(
    private val transactionProvider: RoomTaskRunner,
    private val personDao: PersonDao,
    private val userProfileRepository: UserProfileRepository,
) : PersonRepository {

    /**
     * flatMapLatest drops the previous person flow when a new profile arrives, so only the latest
     * user's row is followed.
     */
    override fun observeUsers() =
        userProfileRepository.observeUserProfile().flatMapLatest { userProfile ->
            userProfile?.let { personDao.getPersonFlow(userProfile.id) } ?: flowOf(null)
        }

    override fun observeUser(userId: Long) = personDao.getPersonFlow(userId).filterNotNull()

    override fun getCurrentUser() = userProfileRepository.getUserProfile()?.let { user ->
        personDao.findWithOnlineId(user.id)
    }

    override fun insertUser(person: Person) {
        personDao.insert(person)
    }

    override fun getUserByOnlineId(onlineId: Long): Person? = personDao.findWithOnlineId(onlineId)

    override suspend fun fetchUserByOnlineId(onlineId: Long): Person? =
        personDao.findWithOnlineId(onlineId)

    override suspend fun fetchCurrentUser(): Person? = withContext(Dispatchers.IO) {
        userProfileRepository.fetchUserProfileSuspended()?.let { user ->
            personDao.findWithOnlineIdSuspended(user.id)
        }
    }

    override fun updateUser(person: Person) {
        personDao.insert(person)
    }

    /**
     * Uses blocking DAO calls on the caller's thread. Each user is looked up by online id, updated
     * in place or created, then saved. The persons come back in input order.
     */
    override fun syncUsers(users: List<MapSyncResponse.User>): List<Person> = users.map { user ->
        val person = getUserByOnlineId(user.id)?.also { it.applyUser(user) } ?: PersonMapper.toPerson(user)
        updateUser(person)
        person
    }
}

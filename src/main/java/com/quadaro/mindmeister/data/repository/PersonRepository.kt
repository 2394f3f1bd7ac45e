/*
 * Declares access to Person records: blocking lookups, Flows of a nullable Person for the current
 * or a given user, suspend fetches, writes, and syncUsers, which maps MapSyncResponse users to
 * Person objects.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.api.v2.model.MapSyncResponse
import com.quadaro.mindmeister.data.model.Person
import kotlinx.coroutines.flow.Flow

interface PersonRepository {

    fun getCurrentUser(): Person?

    fun observeUsers(): Flow<Person?>

    fun observeUser(userId: Long): Flow<Person?>

    fun getUserByOnlineId(onlineId: Long): Person?

    suspend fun fetchUserByOnlineId(onlineId: Long): Person?

    suspend fun fetchCurrentUser(): Person?

    fun insertUser(person: Person)

    fun updateUser(person: Person)

    fun syncUsers(users: List<MapSyncResponse.User>): List<Person>
}

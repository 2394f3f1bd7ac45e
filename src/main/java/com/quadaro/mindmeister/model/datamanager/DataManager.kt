/*
 * Wraps the person, map member and user profile repositories with lookups centred on the signed-in
 * user, whose stored profile id is used to find the matching Person. Lookups come in throwing and
 * null-returning forms, and the null-returning ones catch only DataBaseException, so other
 * repository exceptions still propagate.
 */
package com.quadaro.mindmeister.model.datamanager

import androidx.annotation.WorkerThread
import com.quadaro.mindmeister.api.v2.model.Right
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.MapMember
import com.quadaro.mindmeister.data.model.Person
import com.quadaro.mindmeister.data.model.UserProfileEntity
import com.quadaro.mindmeister.data.repository.MapMemberRepository
import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository

class DataManager(private val personRepository: PersonRepository,
                  private val mapMemberRepository: MapMemberRepository,
                  private val userProfileRepository: UserProfileRepository) {

    @Throws(DataBaseException::class)
    fun getCurrentUserThrowing(): Person {
        // Throws DataBaseException if either the profile or the person with its id is missing.
        return getPersonWithID(getCurrentUserProfile().id)
    }

    @WorkerThread
    fun getCurrentPersonOrNull(): Person? {
        return try {
            getPersonWithID(getCurrentUserProfile().id)
        }
        catch (e: DataBaseException) {
            null
        }
    }

    @WorkerThread
    fun addOrUpdateRight(right: Right, mapID: Long) {
        // Members are matched by the right's id, so an existing member is updated in place rather
        // than duplicated.
        val currentMember = mapMemberRepository.findByOnlineId(right.id)
        if (currentMember == null) {
            val mapMember = MapMember.create(mapID, right)
            mapMemberRepository.saveMember(mapMember)
        } else {
            val updatedMember = currentMember.update(mapID, right)
            mapMemberRepository.saveMember(updatedMember)
        }
    }

    @WorkerThread
    fun deleteRight(id: Long?) {
        // A null id throws NullPointerException before the repository is reached.
        mapMemberRepository.deleteMember(id!!)
    }

    @Throws(DataBaseException::class)
    fun getPersonWithID(onlineID: Long): Person {
        val user = personRepository.getUserByOnlineId(onlineID)
                   ?: throw DataBaseException("no Person with id: " + onlineID + "found")
        return user
    }

    @WorkerThread
    fun getAccount(): Account {
        // Unlike the other fallbacks, this catches every Exception, so any failure reading the
        // profile reports BASIC.
        return try {
            getCurrentUserProfile().account
        }
        catch (exception: Exception) {
            Account.BASIC
        }
    }

    @WorkerThread
    @Throws(DataBaseException::class)
    fun getCurrentUserProfile(): UserProfileEntity {
        return userProfileRepository.getUserProfile() ?: throw DataBaseException("no user profile existing")
    }

    @WorkerThread
    fun updateCurrentUserProfile(userProfile: UserProfileEntity?) {
        // A null profile throws NullPointerException.
        userProfileRepository.saveUserProfile(userProfile!!)
    }

    @WorkerThread
    fun getCurrentUserProfileOrNull(): UserProfileEntity? {
        return try {
            getCurrentUserProfile()
        }
        catch (exception: DataBaseException) {
            null
        }
    }
}

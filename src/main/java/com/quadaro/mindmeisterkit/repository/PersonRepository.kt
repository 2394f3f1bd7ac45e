package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.Person

/** The people the kit's classic maps name: owners, authors, collaborators. */
interface PersonRepository {

    fun findByOnlineId(onlineId: Long): Person?

    /** The person of the logged-in user. */
    fun getCurrentPerson(): Person?
}

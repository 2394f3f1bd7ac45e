/*
 * Resolves an attachment's owner by matching its ownerID against a person's online id in the
 * shared database, and throws EntityNotFoundException when no person matches.
 */
package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException
import com.quadaro.mindmeisterkit.model.Attachment
import com.quadaro.mindmeisterkit.model.Person

@Throws(EntityNotFoundException::class)
fun Attachment.fetchOwner(): Person {
    return AppDatabase.instance.personDao.findWithOnlineId(ownerID) ?: throw EntityNotFoundException("attachment.owner")
}

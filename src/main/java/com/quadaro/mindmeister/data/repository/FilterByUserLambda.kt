/*
 * Keeps the revisions whose userId equals the user's id, in their original order; with no match
 * the result is empty.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.UserProfileEntity

internal class FilterByUserLambda : suspend (List<ChangeRevision>, UserProfileEntity) -> List<ChangeRevision> {
    override suspend operator fun invoke(changeRevisions: List<ChangeRevision>, user: UserProfileEntity): List<ChangeRevision> {
        return changeRevisions.filter { it.userId == user.id }
    }
}

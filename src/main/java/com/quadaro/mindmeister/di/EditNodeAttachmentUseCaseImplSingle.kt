/*
 * Creates an EditNodeAttachmentUseCaseImpl from the attachment, node, revision and user profile
 * repositories plus a LongSource, all resolved by type from the calling Koin scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.attachment.EditNodeAttachmentUseCaseImpl
import com.quadaro.mindmeister.data.repository.AttachmentRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.LongSource
import org.koin.core.definition.Definition

/**
 * Being internal, this definition can only be referenced from inside its own module; every get()
 * runs before the constructor, so one missing binding stops the whole object from being built.
 */
internal val EditNodeAttachmentUseCaseImplSingle: Definition<EditNodeAttachmentUseCaseImpl> = {
    val attachmentRepository: AttachmentRepository = get()
    val nodeRepository: NodeRepository = get()
    val revisionRepository: RevisionRepository = get()
    val userProfileRepository: UserProfileRepository = get()
    val longSource: LongSource = get()
    EditNodeAttachmentUseCaseImpl(
        attachmentRepository,
        nodeRepository,
        revisionRepository,
        userProfileRepository,
        longSource,
    )
}

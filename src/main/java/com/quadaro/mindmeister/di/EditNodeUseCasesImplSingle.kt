/*
 * Wires EditNodeUseCasesImpl from the node, revision and user profile repositories and eight
 * per-feature edit use cases: attachment, comment, image, note, style, connection, video and task.
 * The use cases are requested by interface type, so each receives whichever implementation Koin
 * binds to that interface. For example, the EditNodeAttachmentUseCaseImpl built elsewhere only
 * arrives here if it is bound under EditNodeAttachmentUseCase.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.EditNodeUseCasesImpl
import com.quadaro.mindmeister.data.changes.node.attachment.EditNodeAttachmentUseCase
import com.quadaro.mindmeister.data.changes.node.comment.EditNodeCommentUseCase
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionUseCase
import com.quadaro.mindmeister.data.changes.node.image.EditNodeImageUseCase
import com.quadaro.mindmeister.data.changes.node.note.EditNodeNoteUseCase
import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCase
import com.quadaro.mindmeister.data.changes.node.task.EditNodeTaskChangeUseCase
import com.quadaro.mindmeister.data.changes.node.video.EditNodeVideoChangeUseCase
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import org.koin.core.definition.Definition

/**
 * All eleven lookups are evaluated before the constructor call, so a missing binding for any one
 * of them makes resolution of the whole object fail.
 */
val EditNodeUseCasesImplSingle: Definition<EditNodeUseCasesImpl> = {
    val nodeRepository: NodeRepository = get()
    val revisionRepository: RevisionRepository = get()
    val editNodeAttachmentUseCase: EditNodeAttachmentUseCase = get()
    val editNodeCommentUseCase: EditNodeCommentUseCase = get()
    val editNodeImageUseCase: EditNodeImageUseCase = get()
    val editNodeNoteUseCase: EditNodeNoteUseCase = get()
    val editNodeStyleUseCase: EditNodeStyleUseCase = get()
    val userProfileRepository: UserProfileRepository = get()
    val editConnectionUseCase: EditConnectionUseCase = get()
    val editNodeVideoChangeUseCase: EditNodeVideoChangeUseCase = get()
    val editNodeTaskChangeUseCase: EditNodeTaskChangeUseCase = get()
    EditNodeUseCasesImpl(
        nodeRepository,
        revisionRepository,
        editNodeAttachmentUseCase,
        editNodeCommentUseCase,
        editNodeImageUseCase,
        editNodeNoteUseCase,
        editNodeStyleUseCase,
        userProfileRepository,
        editConnectionUseCase,
        editNodeVideoChangeUseCase,
        editNodeTaskChangeUseCase
    )
}

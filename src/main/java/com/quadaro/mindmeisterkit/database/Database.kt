package com.quadaro.mindmeisterkit.database

import com.quadaro.mindmeisterkit.changes.panda.ChangeProvider
import com.quadaro.mindmeisterkit.model.panda.local.mapper.ChangeEntityFactory
import com.quadaro.mindmeisterkit.repository.AttachmentRepository
import com.quadaro.mindmeisterkit.repository.BoundaryRepository
import com.quadaro.mindmeisterkit.repository.ChangeRepository
import com.quadaro.mindmeisterkit.repository.CommentRepository
import com.quadaro.mindmeisterkit.repository.FolderRepository
import com.quadaro.mindmeisterkit.repository.GlobalChangeRepository
import com.quadaro.mindmeisterkit.repository.ImageRepository
import com.quadaro.mindmeisterkit.repository.MapThemeRepository
import com.quadaro.mindmeisterkit.repository.MindMapRepository
import com.quadaro.mindmeisterkit.repository.NodeConnectorRepository
import com.quadaro.mindmeisterkit.repository.NodeRepository
import com.quadaro.mindmeisterkit.repository.NodeStyleRepository
import com.quadaro.mindmeisterkit.repository.PersonRepository
import com.quadaro.mindmeisterkit.repository.RightRepository
import com.quadaro.mindmeisterkit.repository.SlideNodeRepository
import com.quadaro.mindmeisterkit.repository.SlideRepository
import com.quadaro.mindmeisterkit.repository.TaskRepository
import com.quadaro.mindmeisterkit.repository.UserProfileRepository
import com.quadaro.mindmeisterkit.repository.VideoRepository
import com.quadaro.mindmeisterkit.repository.VoteRepository
import com.quadaro.mindmeisterkit.repository.panda.AttachmentEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.CommentEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.MapEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.TaskEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.ThemeEntityRepository

/**
 * The kit's database as the changes, parsers and screens see it: every repository on the current
 * Room database, wiping and resetting it, and running work in a transaction. DatabaseImpl is the
 * one implementation.
 */
interface Database {

    val changeEntityFactory: ChangeEntityFactory
    val changeProvider: ChangeProvider

    val themeEntityRepository: ThemeEntityRepository
    val changeEntityRepository: ChangeEntityRepository
    val nodeEntityRepository: com.quadaro.mindmeisterkit.repository.panda.NodeRepository
    val attachmentEntityRepository: AttachmentEntityRepository
    val commentEntityRepository: CommentEntityRepository
    val taskEntityRepository: TaskEntityRepository
    val mapEntityRepository: MapEntityRepository

    val globalChangeRepository: GlobalChangeRepository
    val slideNodeRepository: SlideNodeRepository
    val slideRepository: SlideRepository
    val videoRepository: VideoRepository
    val rightRepository: RightRepository
    val userProfileRepository: UserProfileRepository
    val taskRepository: TaskRepository
    val imageRepository: ImageRepository
    val changeRepository: ChangeRepository
    val nodeConnectorRepository: NodeConnectorRepository
    val nodeStyleRepository: NodeStyleRepository
    val boundaryRepository: BoundaryRepository
    val personRepository: PersonRepository
    val attachmentRepository: AttachmentRepository
    val voteRepository: VoteRepository
    val commentRepository: CommentRepository
    val folderRepository: FolderRepository
    val nodeRepository: NodeRepository
    val mapThemeRepository: MapThemeRepository
    val mindMapRepository: MindMapRepository

    /** Empties every table in one transaction. */
    fun deleteAll()

    /** Closes the database and builds it and its repositories again. */
    fun resetDatabase()

    /** Runs the task in a transaction off the calling thread; onError hears the outcome on the main thread. */
    fun runInTransaction(task: () -> Unit, onError: ((e: Exception?) -> Unit)?)

    fun runInTransactionAsync(task: TransactionTask, callback: Callback?)

    /** Runs the task in a transaction on the calling thread; onError hears the outcome there. */
    fun runTransaction(task: () -> Unit, onError: ((e: Exception?) -> Unit)?)

    fun runTransactionTask(task: TransactionTask, callback: Callback?)

    /** Work to run inside a transaction. */
    interface TransactionTask {
        fun execute()
    }

    /** Hears how a transaction ended: null on success, else the exception it failed with. */
    interface Callback {
        fun onResult(e: Exception?)
    }
}

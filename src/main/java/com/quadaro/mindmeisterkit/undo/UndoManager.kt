/*
 * Keeps the undo and redo history for one mind map as stacks of change lists, where each list is
 * one step. `register` pushes newly made changes, merging them into the previous step if asked,
 * and empties the redo stack. `undo` and `redo` pop a step and call `runChanges`, which reloads
 * those changes from the database. Inside one transaction it deserializes them, executes what each
 * one's `undo` returns, and then pushes the resulting changes onto the opposite stack.
 * `ReplacementTable` maps ids of entities that no longer exist to their replacements, and it is
 * handed to every `undo` call. `setMindMapId` must run first, because it creates the parser that
 * both filtering and replay need.
 */
package com.quadaro.mindmeisterkit.undo

import com.quadaro.mindmeisterkit.changes.ChangeType
import com.quadaro.mindmeisterkit.changes.RemoveAttachmentChange
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import storage.AttachmentFileLocator

class UndoManager(private val database: Database) {

    /**
     * Stays null until `setMindMapId` is called. While it is null, `runChanges` reports an empty
     * list and every REMOVE_ATTACHMENT change is filtered out.
     */
    var parser: ChangeParser? = null
        private set

    val replacements = ReplacementTable(database)
    /**
     * This class only resets it to false, in `clear`. While it is true, `undo` and `redo` fail at
     * once, and `register` wipes all history first.
     */
    var applying = false

    private var undoStack = ArrayList<List<Change>>()
    private var redoStack = ArrayList<List<Change>>()

    /**
     * Keeps every change except REMOVE_ATTACHMENT ones, which stay only if the attachment's local
     * file can be located and still exists. The change is dropped if the parser is missing,
     * deserialization does not give a `RemoveAttachmentChange`, `oldData` or its `localId` is
     * null, or the locator returns null.
     */
    private fun filterRevertible(changes: List<Change>): List<Change> {
        val result = ArrayList<Change>()

        changes.forEach {
            var canUndo = true

            if (it.type == ChangeType.REMOVE_ATTACHMENT) {
                canUndo = false

                // Check if attachment file exists still.
                (parser?.deserializeConcreteChange(it) as? RemoveAttachmentChange)?.let { change ->
                    change.oldData?.localId?.let { localId ->
                        val file = AttachmentFileLocator.locate(change.fetchNode(), localId)
                        if (file != null) {
                            canUndo = file.exists()
                        }
                    }
                }
            }
            if (canUndo) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * When `merge` is true, the last undo step is popped and the new changes are appended to it,
     * so both undo together. For example, a top of [A] with new changes [B] becomes [A, B]. If the
     * stack is empty, `changes` is returned unchanged.
     */
    private fun mergeWithPrevious(merge: Boolean, changes: List<Change>): List<Change> {
        if (merge) {
            undoStack.removeLastOrNull()?.let {
                val mut = it.toMutableList()
                mut.addAll(changes)
                return mut
            }
        }
        return changes
    }

    private fun runChanges(changes: List<Change>, completion: (changes: List<Change>) -> Unit) {
        parser?.let { parser ->
            val produced = ArrayList<Long>() // List of Long IDs to find the final changes.

            database.runTransaction(
                    {
                        // The changes are reloaded by id so that replay works on their stored
                        // state rather than on the objects held in the stack.
                        val ids = changes.map { it.id } // these are the changeIds to be executed
                        val trueChanges = database.changeRepository.findByIds(ids) // these are the changes from DB

                        trueChanges.mapNotNull {
                            parser.deserializeConcreteChange(it)
                        }.reversed().forEach {
                            val undoChanges = it.undo(replacements, parser)
                            undoChanges.forEachIndexed { index, nextChange ->
                                try {
                                    parser.database.changeRepository.save(nextChange)
                                    nextChange.execute(parser.database)
                                    parser.database.changeRepository.save(nextChange)
                                    Log.i("Executed ${nextChange.type}(nodeId: ${nextChange.nodeId})", "UndoManager")

                                    // Only the first returned change is used for the redo/undo stack element.
                                    if (index == 0) {
                                        // Only the id of the first change each `undo` returns goes
                                        // into the new step. Any further changes are executed but
                                        // cannot themselves be undone or redone.
                                        produced.add(nextChange.id)
                                    }
                                } catch (e: Exception) {
                                    // A failing change is logged and skipped, and the remaining
                                    // changes still run.
                                    Log.logException(e)
                                }
                            }
                        }
                    },
                    {
                        // The completion runs even when the transaction reports an exception. It
                        // receives whatever changes were produced before the failure, which may be
                        // an empty list.
                        it?.let { exception -> Log.logException(exception) }
                        val finalChanges = database.changeRepository.findByIds(produced) // find final immutable changes from DB based on the new ids
                        completion(finalChanges)
                    }
            )
        } ?: completion(emptyList())
    }


    // region Public API and structure

    /**
     * Clears the undo and redo stacks.
     */
    fun clear() {
        // Locked on this manager, but the other methods do not take the same lock.
        synchronized(this) {
            applying = false
            replacements.clear()
            undoStack.clear()
            redoStack.clear()
        }
    }

    fun canRedo(): Boolean = redoStack.isNotEmpty()

    fun canUndo(): Boolean = undoStack.isNotEmpty()

    /**
     * Redo works the same way as undo: it replays the inverse of the popped step, which was itself
     * produced by an undo. The step is removed before replay, and whatever replay produces, even
     * an empty list, is pushed onto the undo stack with a result of true.
     */
    fun redo(completion: (success: Boolean) -> Unit) {
        if (applying) {
            completion(false)
            return
        }
        redoStack.removeLastOrNull()?.let {
            Log.i("Redo ${it.joinToString(", ") { "${it.type}(nodeId: ${it.nodeId})" }}", "UndoManager")
            runChanges(it, {
                undoStack.add(it)
                completion(true)
            })
        } ?: run {
            completion(false)
        }
    }

    fun register(changes: List<Change>, merge: Boolean = false) {
        Log.i("Register ${changes.joinToString(", ") { "${it.type}(nodeId: ${it.nodeId})" }}", "UndoManager")
        // Registering while `applying` is set discards both stacks and all replacements before the
        // new step is added.
        if (applying) clear()

        filterRevertible(changes).let {
            if (it.isNotEmpty()) {
                undoStack.add(mergeWithPrevious(merge, it))
            }
        }
        // Any newly registered work makes the redo history invalid, even when filtering left
        // nothing to push.
        redoStack.clear()
    }

    fun setMindMapId(mindMapId: Long) {
        // Calling it again with the same id keeps the current history. A different id builds a new
        // parser and clears everything.
        if (parser?.mindMapId == mindMapId) return

        parser = ChangeParser(mindMapId, database)
        clear()
    }

    /**
     * The popped step is lost from the undo side even if replay produces nothing. An empty list
     * then becomes the new redo step.
     */
    fun undo(completion: (success: Boolean) -> Unit) {
        if (applying) {
            completion(false)
            return
        }
        undoStack.removeLastOrNull()?.let {
            Log.i("Undo ${it.joinToString(", ") { "${it.type}(nodeId: ${it.nodeId})" }}", "UndoManager")
            runChanges(it, {
                redoStack.add(it)
                completion(true)
            })
        } ?: run {
            completion(false)
        }
    }

    // endregion

    class ReplacementTable(
            private val database: Database
    ) {
        /**
         * Nodes map to the replacement `Node` object, while votes, comments and attachments map
         * only to replacement ids.
         */
        private val replacedNodes = LinkedHashMap<Long, Node>()
        private val replacedAttachments = LinkedHashMap<Long, Long>()
        private val replacedVotes = LinkedHashMap<Long, Long>()
        private val replacedComments = LinkedHashMap<Long, Long>()

        /**
         * The mapping is recorded only when the original node is missing or marked deleted. A
         * self-mapping is refused so that resolution cannot loop on one id.
         */
        fun replaceNode(id: Long, replacement: Node) {
            if (id == replacement.id) {
                Log.e("Replacing node with id $id with same id.")
                return
            }
            val fetched = database.nodeRepository.findById(id)
            if (fetched == null || fetched.isDeleted) {
                replacedNodes[id] = replacement
            }
        }

        /**
         * The mapping is recorded only when no vote with the old id exists anymore. Comments and
         * attachments follow the same rule.
         */
        fun replaceVote(id: Long, replacementId: Long) {
            if (id == replacementId) {
                Log.e("Replacing vote with id $id with same id.")
                return
            }
            val findById = database.voteRepository.findById(id)
            if (findById == null)
                replacedVotes[id] = replacementId
        }

        fun replaceComment(id: Long, replacementId: Long) {
            if (id == replacementId) {
                Log.e("Replacing comment with id $id with same id.")
                return
            }
            val findById = database.commentRepository.findById(id)
            if (findById == null)
                replacedComments[id] = replacementId
        }

        fun replaceAttachment(id: Long, replacementId: Long) {
            if (id == replacementId) {
                Log.e("Replacing attachment with id $id with same id.")
                return
            }
            val findById = database.attachmentRepository.findById(id)
            if (findById == null)
                replacedAttachments[id] = replacementId
        }

        /**
         * Follows chains of replacements to the last id. With {1→2, 2→3}, resolve(1) finds 2, sees
         * that 2 is also a key, recurses, finds 3, and returns 3 because 3 is not a key. An id
         * with no entry gives null.
         */
        private fun resolve(id: Long, map: Map<Long, Long>): Long? {
            val rep = map[id]
            if ((rep != null) && map.containsKey(rep) && rep != id) {
                return resolve(rep, map)
            }
            return rep
        }

        fun resolveVote(id: Long): Long? {
            resolve(id, replacedVotes)?.let {
                Log.i("Vote $id replaced with $it", "UndoManager")
                return it
            }
            return null
        }

        fun resolveNode(id: Long): Node? {
            // Applies the same chain-following as `resolve`, using the replacement node's own id
            // as the next key.
            replacedNodes[id]?.let { node ->
                if (replacedNodes.containsKey(node.id) && (node.id != id)) {
                    return resolveNode(node.id)
                }
                Log.i("Node $id replaced with ${node.id}", "UndoManager")
                return node
            }
            return null
        }

        fun resolveComment(id: Long): Long? {
            resolve(id, replacedComments)?.let {
                Log.i("Comment $id replaced with $it", "UndoManager")
                return it
            }
            return null
        }

        fun resolveAttachment(id: Long): Long? {
            resolve(id, replacedAttachments)?.let {
                Log.i("Attachment $id replaced with $it", "UndoManager")
                return it
            }
            return null
        }

        /**
         * Called from `UndoManager.clear`, so every replacement is forgotten whenever the history
         * is reset.
         */
        fun clear() {
            replacedNodes.clear()
            replacedAttachments.clear()
            replacedVotes.clear()
            replacedComments.clear()
        }
    }

    companion object
}

/*
 * Runs one queued global change as a background coroutine job. It reads the change from the
 * worker's input data and turns it into a concrete change. If the change has a command, the
 * command is run; otherwise folder create, rename and move changes are sent to their use cases.
 * Any exception is logged and reported as failure.
 */
package com.quadaro.mindmeister.network.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.GlobalChange
import com.quadaro.mindmeister.feature.map2.usecase.folder.CreateFolderUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderChangeUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderUseCase
import com.quadaro.mindmeister.network.change.Change
import com.quadaro.mindmeister.network.change.ChangeFactory
import com.quadaro.mindmeister.network.change.ChangeInputData
import com.quadaro.mindmeister.network.change.CreateFolderChange
import com.quadaro.mindmeister.network.change.MoveFolderChange
import com.quadaro.mindmeister.network.change.RenameFolderChange
import com.quadaro.mindmeister.network.command.Command

internal class GlobalChangeWorker(
    private val context: Context,
    private val addFolderUseCase: CreateFolderUseCase,
    private val renameFolderUseCase: RenameFolderUseCase,
    private val moveFolderUseCase: MoveFolderChangeUseCase,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        if (isStopped) {
            return Result.success()
        }
        return try {
            val change = ChangeInputData.globalChange(inputData)
            val concreteChange = ChangeFactory.getConcreteGlobalChange(change)
            // The elvis branch runs only when _getCommand() returns null, because the let block
            // always yields a non-null Result.
            concreteChange._getCommand()?.let { command ->
                command.setContext(context)
                Log.info("Global change") { startMessage(command, concreteChange) }
                // The boolean from runAsync maps directly to success or failure, and Result.retry
                // is never returned.
                if (command.runAsync()) {
                    Log.info("Global change") { successMessage(command, concreteChange) }
                    Result.success()
                } else {
                    Log.info("Global change") { failureMessage(command, concreteChange) }
                    Result.failure()
                }
            } ?: run {
                // The change type is converted to Int and compared with the enum values. Each cast
                // assumes the factory returned the matching subclass; a mismatch throws and ends
                // in the catch below.
                when (concreteChange._getChangeType().toInt()) {
                    GlobalChange.Type.CREATE_FOLDER.value -> addFolderUseCase.invoke(concreteChange as CreateFolderChange)
                    GlobalChange.Type.RENAME_FOLDER.value -> renameFolderUseCase.invoke(concreteChange as RenameFolderChange)
                    GlobalChange.Type.MOVE_FOLDER.value -> moveFolderUseCase.invoke(concreteChange as MoveFolderChange)
                    else -> throw IllegalStateException("Unknown change type")
                }
                Result.success()
            }
        } catch (e: Exception) {
            // Errors from reading the input, the casts, unknown types and the use cases all end
            // here as a plain failure.
            Log.logException(e)
            Result.failure()
        }
    }

    companion object {
        private fun startMessage(command: Command, change: Change) = "doWork command ${command.commandKey}: Start $change"

        private fun successMessage(command: Command, change: Change) = "doWork command ${command.commandKey}: Success $change"

        private fun failureMessage(command: Command, change: Change) = "doWork command ${command.commandKey}: Failure $change"
    }
}

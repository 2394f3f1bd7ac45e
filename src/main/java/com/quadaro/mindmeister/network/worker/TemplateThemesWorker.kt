/*
 * Fetches the template themes from the map service and saves them through the theme repository as
 * one background WorkManager job.
 */
package com.quadaro.mindmeister.network.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeisterkit.foundation.Log

class TemplateThemesWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    private val api = Environment.get().getMapService()
    private val repository = Environment.get().getRepositories().theme

    override suspend fun doWork(): Result {
        // A worker that is already stopped reports success without fetching anything.
        if (isStopped) return Result.success()

        return try {
            val templateThemes = api.getTemplateThemes().getOrThrow()
            repository.save(templateThemes)
            Result.success()
        } catch (e: Exception) {
            // Any exception from the fetch or the save ends the job as failed, not retried.
            Log.exception(e)
            Result.failure()
        }
    }
}

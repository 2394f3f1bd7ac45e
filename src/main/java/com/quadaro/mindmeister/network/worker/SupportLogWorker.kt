/*
 * Packs every regular file in the logs directory into an encrypted zip in the cache directory,
 * uploads it as a Support attachment, then opens a support request carrying the upload token and
 * shows a toast with the outcome. `doWork` suspends in `uploadLogs` until a callback resumes the
 * continuation. `UploadCallback` handles the attachment result and, on success, chains request
 * creation, whose result `RequestCallback` turns into success or failure. Each path resumes the
 * continuation once.
 */
package com.quadaro.mindmeister.network.worker

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import crashreporting.CrashReporter
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.utils.file.FileDirectories
import com.quadaro.mindmeister.utils.DeviceInfoHelper
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import app.ui.extensions.showToast
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod
import zendesk.support.CreateRequest
import zendesk.support.Request
import zendesk.support.RequestProvider
import zendesk.support.Support
import zendesk.support.UploadResponse
import java.io.File
import kotlin.coroutines.resume

@SuppressLint("RestrictedApi")
class SupportLogWorker(
  private val context: Context,
  private val deviceInfoHelper: DeviceInfoHelper,
  params: WorkerParameters
): CoroutineWorker(context, params) {
  companion object {
    @JvmStatic
    fun enqueue(context: Context) {
      // The unique work name with `KEEP` means a call while a send is already queued or running is
      // ignored rather than starting a second upload.
      WorkManager.getInstance(context).enqueueUniqueWork(
        "sendLogs",
        ExistingWorkPolicy.KEEP,
        OneTimeWorkRequestBuilder<SupportLogWorker>().build()
      )
    }
  }

  /**
   * The toast text is chosen by comparing against a fresh `Result.success()`, so only a success
   * with no output data counts as sent.
   */
  override suspend fun doWork(): Result {
    val result = uploadLogs()
    // The toast is shown on the main dispatcher because the worker itself runs off the UI thread.
    withContext(Dispatchers.Main) {
      context.showToast(
        if (result == Result.success()) {
          R.string.support_logs_sent
        } else {
          R.string.support_logs_failed
        }
      )
    }
    return result
  }

  /**
   * `listFiles` returns null when the directory is missing or unreadable, which ends in failure.
   * An empty directory still produces an empty zip that gets uploaded.
   */
  private suspend fun uploadLogs(): Result = suspendCancellableCoroutine { continuation ->
    val dir = FileDirectories.getLogsDir()
    dir.listFiles()?.toList()?.let { files ->
      val zipFile = createZip(files)
      val uploadProvider = Support.INSTANCE.provider()?.uploadProvider()
      if (uploadProvider == null) {

        // `return@let` yields a non-null Unit, so the elvis fallback below does not resume the
        // continuation a second time.
        continuation.resume(Result.failure())
        return@let
      }

      val requestProvider = Support.INSTANCE.provider()?.requestProvider()
      if (requestProvider == null) {
        continuation.resume(Result.failure())
        return@let
      }
      // The continuation is resumed later by the callback, not here. Until then the worker stays
      // suspended.
      uploadProvider.uploadAttachment(
        "logs.zip",
        zipFile.file,
        "application/zip",
        UploadCallback(requestProvider, continuation, this)
      )
    } ?: continuation.resume(Result.failure())
  }

  /**
   * With a non-empty password, entries are AES-256 encrypted. With an empty one, the same DEFLATE
   * settings are used without encryption.
   */
  private fun createZip(listOfFiles: List<File>, password: String = "ZIP_PASSWORD"): ZipFile {
    val zipParameters = ZipParameters().apply {
      compressionMethod = CompressionMethod.DEFLATE
      compressionLevel = CompressionLevel.NORMAL
    }

    if (password.isNotEmpty()) {
      zipParameters.apply {
        isEncryptFiles = true
        encryptionMethod = EncryptionMethod.AES
        aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
      }
    }

    val zipFile = ZipFile(
      File(context.cacheDir, "logs.zip"),
      password.toCharArray()
    )
    // Only regular files are added, so subdirectories inside the logs directory are skipped.
    zipFile.addFiles(listOfFiles.filter { it.isFile }, zipParameters)

    return zipFile
  }

  private class UploadCallback(
    private val provider: RequestProvider,
    private val continuation: CancellableContinuation<Result>,
    private val worker: SupportLogWorker


  ): ZendeskCallback<UploadResponse>() {
    /**
     * A failed upload is logged and reported, then the worker finishes with failure.
     */
    override fun onError(error: ErrorResponse?) {
      Log.error { error.toString() }
      CrashReporter.report(Exception(error?.toString()))
      continuation.resume(Result.failure())
    }

    /**
     * A null response fails the work. Otherwise the attachment token is sent with a new request,
     * and `RequestCallback` decides the final result.
     */
    override fun onSuccess(uploadResponse: UploadResponse?) {
      if (uploadResponse != null) {
        provider.createRequest(
          CreateRequest().apply {
            // The nested class reads the worker's private `deviceInfoHelper` through the passed
            // worker reference.
            subject = worker.deviceInfoHelper.ticketSubject("Android log")
            tags = listOf("Android", "logs")
            description = "Please find logs attached in a zip file."
            attachments = listOf(uploadResponse.token)
          },
          RequestCallback(continuation)
        )
      } else {
        continuation.resume(Result.failure())
      }
    }
  }

  private class RequestCallback(
    private val continuation: CancellableContinuation<Result>,


  ) : ZendeskCallback<Request>() {
    override fun onError(error: ErrorResponse?) {
      Log.error { error.toString() }
      CrashReporter.report(Exception(error?.toString()))
      continuation.resume(Result.failure())
    }

    /**
     * Any non-null request counts as sent. A null one is treated as failure.
     */
    override fun onSuccess(request: Request?) {
      request?.let {
        continuation.resume(Result.success())
      } ?: continuation.resume(Result.failure())
    }

  }
}

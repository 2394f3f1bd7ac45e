/*
 * Zips the files of the logs directory into an AES-256 encrypted archive, uploads it as a
 * multipart request through UploadLogsService, then deletes the archive and shows a toast with the
 * outcome. The upload runs on Dispatchers.Default, and the zipping runs on Dispatchers.IO. Any
 * exception, including finding no logs, is logged and returned as a failure result.
 */
package com.quadaro.meisterkit.logging.upload

import app.logging2.Logger2
import app.support.ResourceProvider
import app.theme.AppStrings
import com.quadaro.core.MeisterProduct
import com.quadaro.meisterkit.utils.navigation.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.EncryptionMethod
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

@Suppress(
    "TooManyFunctions",
)
internal class UploadLogsUseCaseImpl(
    private val uploadLogsService: UploadLogsService,
    private val product: MeisterProduct,
    private val resourceHelper: ResourceProvider,
    private val logsZipPassword: String,
    private val toastHelper: ToastHelper,
    private val logger: Logger2,
) : UploadLogsUseCase {
    /**
     * Upload logs in [Dispatchers.Default].
     * @return [Result.success] if uploading was successful, [Result.failure] otherwise.
     */
    override suspend operator fun invoke(): Result<Unit> {
        return withContext(Dispatchers.Default) {
            runCatching {
                // The thrown IllegalStateException is caught by runCatching, so an empty logs
                // directory yields a failure result and a failure toast.
                val zip = createZip() ?: error("No logs found, uploading is aborted")
                sendZip(zip)
            }.onFailure { exception ->
                logger.logException(exception)
            }.also {
                // Runs after both success and failure; if no archive was created, File.delete
                // simply returns false.
                deleteZip()
                showUploadResult(it.isSuccess)
            }
        }
    }

    private suspend fun createZip(): File? = withContext(Dispatchers.IO) {
        // listFiles returns null when the directory is missing or unreadable, which is treated
        // here the same as an empty directory.
        val logFiles = resourceHelper.getLogsDirectory().listFiles()?.toList().orEmpty()
        if (logFiles.isEmpty()) return@withContext null

        // The archive is written inside the logs directory itself, after the listing above has
        // already been taken.
        val zipFile = resourceHelper.getLogsDirectory().resolve(ZIP_FILENAME)
        val zipParameters = ZipParameters().apply {
            isEncryptFiles = true
            encryptionMethod = EncryptionMethod.AES
            aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
        }

        val zipFileWithPass = ZipFile(zipFile, logsZipPassword.toCharArray())
        // Only regular files are added, so subdirectories are skipped rather than zipped
        // recursively.
        zipFileWithPass.addFiles(logFiles.filter { it.isFile }, zipParameters)
        zipFileWithPass.file
    }

    private fun deleteZip() {
        resourceHelper.getLogsDirectory().resolve(ZIP_FILENAME).delete()
    }

    private suspend fun sendZip(zip: File) {

        val zipPart = zip.asRequestBody(MEDIA_TYPE_ZIP.toMediaType()).let {
            MultipartBody.Part.createFormData(PARAM_CONTENT, ZIP_FILENAME, it)
        }

        // The product part uses the lowercased name, while the subject below uses the product's
        // toString.
        val productBody = product.name.lowercase().toRequestBody()

        val subjectBody = ("$product Android logs").toRequestBody()

        val uploadResult = uploadLogsService.upload(
            file = zipPart,
            product = productBody,
            subject = subjectBody,
        )

        // Logs the whole response, including ticket id and download URL.
        logger.info { "Logs sent as $uploadResult ticket" }
    }

    private suspend fun showUploadResult(isSuccessful: Boolean) {
        val message = if (isSuccessful) AppStrings.logsUploadSuccess else AppStrings.logsUploadFailure
        toastHelper.show(message)
    }

    private companion object {

        const val ZIP_FILENAME = "logs.zip"
        const val MEDIA_TYPE_ZIP = "application/zip"
        const val PARAM_CONTENT = "content"
    }
}

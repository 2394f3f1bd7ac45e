package com.quadaro.meisterkit.logging.upload

/**
 * Use case of uploading zipped logs
 */
interface UploadLogsUseCase {

    /**
     * Returns result of uploading the logs.
     *
     * @return [Result.success] of [Unit] or [Result.failure] containing exception if any.
     */
    suspend operator fun invoke(): Result<Unit>
}

/*
 * Callback that receives the system id of a finished download.
 */
package com.quadaro.mindmeister.feature.export

interface DownloadListener {
    fun onDownloadComplete(downloadId: Long)
}

/*
 * Copies API video data onto a Video and stores the title as fileName.
 */
@file:JvmName("VideoKt")

package com.quadaro.mindmeisterkit.model

import com.quadaro.mindmeisterkit.changes.data.VideoData

fun Video.updateWith(videoData: VideoData) {
    url = videoData.url
    fileName = videoData.title
}

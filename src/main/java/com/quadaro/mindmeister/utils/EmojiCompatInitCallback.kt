/*
 * Bridges EmojiCompat's initialization callback to a suspended coroutine. Success resumes it with
 * the given EmojiCompat instance, and failure resumes it with the reported throwable.
 */
package com.quadaro.mindmeister.utils

import androidx.emoji2.text.EmojiCompat
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class EmojiCompatInitCallback(
    private val continuation: CancellableContinuation<EmojiCompat>,
    private val emojiCompat: EmojiCompat
) : EmojiCompat.InitCallback() {

    override fun onFailed(throwable: Throwable?) {
        super.onFailed(throwable)
        // A null throwable is replaced so the waiting caller still gets an exception instead of
        // never resuming.
        continuation.resumeWithException(throwable ?: IllegalStateException("Unknown error"))
    }

    override fun onInitialized() {
        super.onInitialized()
        continuation.resume(emojiCompat)
    }
}

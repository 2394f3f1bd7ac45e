/*
 * Rewrites text so each emoji EmojiCompat replaces is also covered by a plain typeface span.
 * transform blocks its caller for up to ten seconds while getEmojiCompat waits on
 * Dispatchers.Default for EmojiCompat to finish loading. It then processes the whole text and
 * overlays a span on each resulting EmojiSpan range, logging any non-cancellation failure.
 */
package com.quadaro.mindmeister.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan
import com.quadaro.mindmeister.data.logging.Log
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.logWarning
import text.spans.createTypefaceSpan

class EmojiHelperImpl : CharSequenceTransform {

    /**
     * Created once on first use and shared by every span this instance creates.
     */
    private val emojiTypeface: Typeface by lazy { Typeface.create(Typeface.DEFAULT, Typeface.NORMAL) }

    /**
     * Transforms the given [string] by setting emoji typeface to emoji spans.
     */
    override fun transform(string: CharSequence): CharSequence =
        runCatching {
            // Check if the string has more than white spaces
            if (string.isBlank()) return string

            // runBlocking holds the calling thread until EmojiCompat is ready or ten seconds pass,
            // at which point withTimeout throws.
            val emojiCompat = runBlocking {
                withTimeout(10.seconds) { getEmojiCompat() }
            }
            // Covers the full text with no cap on the emoji count, and replaces all emojis, even
            // ones the system font could draw, so each one gets an EmojiSpan.
            val processedText = emojiCompat.process(string, 0, string.length, Int.MAX_VALUE, EmojiCompat.REPLACE_STRATEGY_ALL)
            (processedText as? Spannable)?.also{
                it.getSpans(0, it.length, EmojiSpan::class.java)
                    .map { span -> it.getSpanRange(span) }
                    .forEach { range ->
                        val emojiSpan = emojiTypeface.createTypefaceSpan()
                        // INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join it,
                        // while text inserted at its end stays outside.
                        it.setSpan(emojiSpan, range.first, range.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
            } ?: return string
        }.getOrElse {
            // Cancellation is passed on, any other failure falls back to the original text
            if (it is CancellationException) throw it
            Log.logWarning(it)
            string
        }

    /**
     * Returns the [EmojiCompat] instance.
     */
    private suspend fun getEmojiCompat( ) = withContext(Dispatchers.Default) {
        suspendCancellableCoroutine<EmojiCompat> { continuation ->
            val emojiCompat = EmojiCompat.get()
            val loadState = emojiCompat.loadState

            // Resumes at once when loading already succeeded. Otherwise it waits for the init
            // callback and unregisters that callback if the wait is cancelled, for example by the
            // timeout.
            if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                continuation.resume(emojiCompat)
            } else {
                val callback = EmojiCompatInitCallback(continuation, emojiCompat)
                emojiCompat.registerInitCallback(callback)

                continuation.invokeOnCancellation {
                    emojiCompat.unregisterInitCallback(callback)
                }
            }
        }
    }
}

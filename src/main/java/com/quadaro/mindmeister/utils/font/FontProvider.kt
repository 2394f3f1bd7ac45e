/*
 * Loads four font resources on an IO coroutine started at construction and hands them out by node
 * typeface or, through provideTypeface, the Avenir one. Every field starts as Typeface.DEFAULT and
 * is overwritten one by one as loads finish, so callers that come earlier get the default. Each
 * load turns ResourcesCompat's callback into a suspending call through a cancellable continuation.
 */
package com.quadaro.mindmeister.utils.font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.quadaro.mindmeister.DimenIds2
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.support.TypefaceHolder

class FontProvider(
    private val context: Context,
    appScope: CoroutineScope,
) : TypefaceHolder.TypefaceProvider {
    var avenirTypeface: Typeface = Typeface.DEFAULT
        private set
    private var loraTypeface: Typeface = Typeface.DEFAULT
    private var kalamTypeface: Typeface = Typeface.DEFAULT
    private var jetBrainsMonoTypeface: Typeface = Typeface.DEFAULT

    init {
        // Loads run one after another; a failed load throws out of this coroutine, so that font
        // and any later ones stay at the default.
        appScope.launch(Dispatchers.IO) {
            avenirTypeface = loadFont(DimenIds2.avenir)
            loraTypeface = loadFont(DimenIds2.lora)
            kalamTypeface = loadFont(DimenIds2.kalam)
            jetBrainsMonoTypeface = loadFont(DimenIds2.jetBrainsMono)
        }
    }

    override fun provideTypeface(): Typeface {
        return avenirTypeface
    }

    private suspend fun loadFont(fontId: Int): Typeface =
        suspendCancellableCoroutine { continuation ->
            ResourcesCompat.getFont(context, fontId, FontLoadCallback(continuation), null)
        }

    /**
     * This when is exhaustive, so a new NodeViewModel.Typeface value will not compile until it
     * gets a branch here.
     */
    fun typefaceFor(fontType: NodeViewModel.Typeface) =
        when (fontType) {
            NodeViewModel.Typeface.AVENIR -> avenirTypeface
            NodeViewModel.Typeface.LORA -> loraTypeface
            NodeViewModel.Typeface.KALAM -> kalamTypeface
            NodeViewModel.Typeface.JET_BRAINS_MONO -> jetBrainsMonoTypeface
        }

    /**
     * Completes the suspended loadFont call with the typeface, or fails it with an exception
     * holding the error code.
     */
    private class FontLoadCallback(private val continuation: CancellableContinuation<Typeface>) :
        ResourcesCompat.FontCallback() {
        override fun onFontRetrievalFailed(errorCode: Int) {
            continuation.resumeWithException(IllegalArgumentException("Font is not loaded with reason $errorCode"))
        }

        override fun onFontRetrieved(typeface: Typeface) {
            continuation.resume(typeface)
        }
    }
}

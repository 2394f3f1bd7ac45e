@file:JvmName("ImageViewUtilsKt")

package com.quadaro.mindmeister.utils.image

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.net.URL
import org.koin.core.context.GlobalContext

/**
 * Loads an image from a URI.
 *
 * @param url The URL to load the image from, or null to use the placeholder.
 * @param placeholder Optional drawable resource ID for the placeholder. Default is null.
 * @param isRound Whether the image should be displayed as a circle. Default is false.
 */
fun ImageView.loadUri(
    url: Uri?,
    placeholder: Int? = null,
    isRound: Boolean = false,
) = loadImage(url?.toString(), placeholder, isRound)

/**
 * Loads an image from a URL.
 *
 * @param url The URL to load the image from, or null to use the placeholder.
 * @param placeholder Optional drawable resource ID for the placeholder. Default is null.
 * @param isRound Whether the image should be displayed as a circle. Default is false.
 */
fun ImageView.loadUrl(
    url: String?,
    @DrawableRes placeholder: Int? = null,
    isRound: Boolean = false,
) = loadImage(url, placeholder, isRound)

/**
 * Loads an image from a URL.
 *
 * @param url The URL to load the image from, or null to use the placeholder.
 * @param placeholder Optional drawable resource ID for the placeholder. Default is null.
 * @param isRound Whether the image should be displayed as a circle. Default is false.
 */
fun ImageView.loadUrl(
    url: URL?,
    @DrawableRes placeholder: Int? = null,
    isRound: Boolean = false,
) = loadImage(url?.toString(), placeholder, isRound)

// helper

private fun ImageView.loadImage(
    url: String?,
    placeholder: Int? = null,
    isRound: Boolean = false,
) {
    // With neither a usable url nor a placeholder, nothing is loaded and the view keeps its
    // current image.
    if (!url.isNullOrEmpty() || placeholder != null) {
        // The loader is fetched anew on each call. Only CircleCrop is reachable from these
        // helpers, never RoundedCorners.
        GlobalContext.get().get<ImageLoader>(ImageLoader::class, null, null).load(
            url = "$url",
            imageView = this@loadImage,
            placeholderResId = placeholder,
            transformation = if (isRound) Transformation.CircleCrop else null
        )
    }
}

/**
 * Sets the selected state of the ImageView based on whether its tag matches the provided tag.
 *
 * This extension function compares the ImageView's tag with the given `otherTag` string.
 * If the `otherTag` is null, no action is taken.
 *
 * @param otherTag The tag to compare against the ImageView's tag. If null, no action is performed.
 */
fun ImageView.setSelectedByTag(otherTag: String?) {
    otherTag ?: return
    // Compared with equals(). A null tag never matches a non-null otherTag, so the view is
    // deselected.
    isSelected = this.tag == otherTag
}

/*
 * Shows up to three overlapping round avatars plus a "+N" counter for a list of commenters, with
 * its layout inflated through data binding in init. Assigning the list of initials and image-URL
 * pairs calls updateAvatars. That method picks a layout by list size and hands each slot a
 * horizontal offset, initials and URL through bindAvatar, then sets or hides the counter. The
 * three image slots and the counter label are read from the binding on every access.
 */
package com.quadaro.mindmeister.feature.map2.panel.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.quadaro.meisterkit.views.RoundImageView
import com.quadaro.mindmeister.R
import com.squareup.picasso.Picasso
import java.net.URL
import kotlin.Pair
import kotlin.math.max
import app.databinding.MapGridPreviewBinding
import com.quadaro.mindmeister.data.utils.dpInPx

class CommentersView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var binding: MapGridPreviewBinding? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_commenters, this, true)
    }

    /**
     * Every assignment redraws all three slots. With up to three entries they fill the last slots
     * in list order, e.g. two entries go to B and C while A is hidden.
     */
    var commenterInitialsAndImages: List<Pair<String, URL?>> = listOf()
        set(value) {
            field = value
            updateAvatars()
        }

    @SuppressLint("SetTextI18n")
    private fun updateAvatars() {
        // Every branch rebinds all three slots and the counter, so visibility and offsets left
        // from an earlier, longer list are always reset.
        when {
            commenterInitialsAndImages.isEmpty() -> {
                bindAvatar(imageViewA, 16, null, null)
                bindAvatar(imageViewB, 8, null, null)
                bindAvatar(imageViewC, 0, null, null)
                updateCounter(null)
            }
            commenterInitialsAndImages.size == 1 -> {
                bindAvatar(imageViewA, 16, null, null)
                bindAvatar(imageViewB, 8, null, null)
                bindAvatar(imageViewC, 0, commenterInitialsAndImages[0].first, commenterInitialsAndImages[0].second)
                updateCounter(null)
            }
            commenterInitialsAndImages.size == 2 -> {
                bindAvatar(imageViewA, 16, null, null)
                bindAvatar(imageViewB, 8, commenterInitialsAndImages[0].first, commenterInitialsAndImages[0].second)
                bindAvatar(imageViewC, 0, commenterInitialsAndImages[1].first, commenterInitialsAndImages[1].second)
                updateCounter(null)
            }
            commenterInitialsAndImages.size == 3 -> {
                bindAvatar(imageViewA, 16, commenterInitialsAndImages[0].first, commenterInitialsAndImages[0].second)
                bindAvatar(imageViewB, 8, commenterInitialsAndImages[1].first, commenterInitialsAndImages[1].second)
                bindAvatar(imageViewC, 0, commenterInitialsAndImages[2].first, commenterInitialsAndImages[2].second)
                updateCounter(null)
            }
            else -> {
                // With four or more commenters, each slot moves 8dp further (24/16/8 instead of
                // 16/8/0).
                bindAvatar(imageViewA, 24, commenterInitialsAndImages[0].first, commenterInitialsAndImages[0].second)
                bindAvatar(imageViewB, 16, commenterInitialsAndImages[1].first, commenterInitialsAndImages[1].second)
                bindAvatar(imageViewC, 8, commenterInitialsAndImages[2].first, commenterInitialsAndImages[2].second)
                // For example, with 7 commenters the first three are drawn and the counter reads
                // "+4".
                updateCounter("+${max(0, commenterInitialsAndImages.size - 3)}")
            }
        }
    }

    /**
     * The slot is null only while the binding is null, and each caller tolerates that through safe
     * calls.
     */
    private val imageViewA: RoundImageView?
        get() = binding?.previewImage1

    private val imageViewB: RoundImageView?
        get() = binding?.previewImage2

    private val imageViewC: RoundImageView?
        get() = binding?.previewImage3

    private val textViewCounter: TextView?
        get() = binding?.previewLabel

    // Shows the counter text, or hides the counter when there is none
    private fun updateCounter(counter: String?) {
        textViewCounter?.text = counter
        textViewCounter?.visibility = if (counter == null) View.GONE else View.VISIBLE
    }

    private fun bindAvatar(
        roundImageView: RoundImageView?,
        translationInDp: Int,
        initials: String?,
        imageUrl: URL?
    ) {
        // The offset is set again on each bind because it differs between the up-to-three and
        // four-plus layouts.
        roundImageView?.translationX = translationInDp.dpInPx().toFloat()
        // A slot is visible only when it has an image URL; initials alone still get set, but the
        // slot stays hidden.
        roundImageView?.visibility = if (imageUrl == null) View.GONE else View.VISIBLE

        // fill elements with not null parameters
        initials?.let {
            // Null initials leave the slot's earlier text in place rather than clearing it.
            roundImageView?.setText(it)
        }

        // Without a URL nothing is loaded, so a hidden slot keeps whatever image it last showed.
        imageUrl?.toString()?.let { stringUrl ->
            Picasso.get().load(stringUrl).into(roundImageView)
        }
    }
}

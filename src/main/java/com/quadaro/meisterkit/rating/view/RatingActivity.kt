/*
 * Abstract host activity for a rating flow. On first creation it starts the rating and shows a
 * question fragment. Listener callbacks then swap in a sentiment fragment, open the store listing,
 * or submit feedback. Subclasses must assign `rating` before `onCreate` runs, because `onCreate`
 * reads it. The dismiss, store and feedback paths each end in `finish()`, after either
 * `complete()` or `postpone()` on the rating.
 */
package com.quadaro.meisterkit.rating.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import databinding.RatingBinding
import rating.Rating
import res.R

abstract class RatingActivity : AppCompatActivity(), SentimentListener, DismissListener,
    StoreListener, FeedbackListener {

    /**
     * Lateinit: reading it before a subclass assigns it throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var rating: Rating

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; a configuration-change recreation passes a bundle, so the rating
        // is not started again.
        if (savedInstanceState == null) {
            rating.start()
        }
        val binding: RatingBinding = DataBindingUtil.setContentView(this, R.layout.rating)
        // On recreation the fragment manager restores the current fragment, and replacing it here
        // would reset the flow to the question.
        if (savedInstanceState == null) {
            showQuestionFragment()
        }
    }

    private fun showQuestionFragment() {
        val fragment = QuestionFragment().apply {
            rating = this@RatingActivity.rating
        }
        // Not added to the back stack, so it is the base screen that Back returns to from a
        // sentiment fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    private fun showSentimentFragment(sentiment: Sentiment) {
        // Exhaustive `when` over the enum, so a new `Sentiment` value needs a branch here to
        // compile.
        val fragment: Fragment = when (sentiment) {
            Sentiment.POSITIVE -> PositiveFragment().apply {
                rating = this@RatingActivity.rating
            }
            Sentiment.NEUTRAL -> SentimentFragment().apply {
                this.sentiment = Sentiment.NEUTRAL
                rating = this@RatingActivity.rating
            }
            Sentiment.NEGATIVE -> SentimentFragment().apply {
                this.sentiment = Sentiment.NEGATIVE
                rating = this@RatingActivity.rating
            }
        }
        // Retained across configuration changes, so the `rating` and `sentiment` assigned above
        // survive.
        fragment.retainInstance = true
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onSentimentSelected(sentiment: Sentiment) {
        showSentimentFragment(sentiment)
    }

    override fun onDismissRequested() {
        // A completed rating is marked complete; anything else, including false, is postponed.
        when (rating.completed) {
            true -> rating.complete()
            else -> rating.postpone()
        }
        finish()
    }

    override fun onStoreRequested() {
        openStoreListing()
        finish()
    }

    // Intents
    private fun openStoreListing() {
        // The market scheme targets an installed store app and uses this app's own package name.
        val marketUri = Uri.parse("market://details?id=$packageName")
        val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
        // No-history keeps the store out of this task's history; the multiple-task and
        // new-document flags open it in its own task.
        marketIntent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        try {
            startActivity(marketIntent)
        } catch (exception: ActivityNotFoundException) {
            // Falls back to the web listing when no app handles the market URI; if that fails too,
            // the error is swallowed.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            } catch (fallbackException: ActivityNotFoundException) {
                // No app can show the store listing; the rating is still completed below.
            }
        } finally {
            // Runs whether or not either intent started, so the rating is always completed and the
            // activity finished.
            finishRating()
        }
    }

    override fun onFeedbackSubmitted(feedback: String) {
        // The activity stays open until the submit callback fires and calls `finishRating()`.
        rating.feedback().submit(feedback) { finishRating() }
    }

    /**
     * Open for subclasses; the store and feedback paths both end here.
     */
    open fun finishRating() {
        rating.complete()
        finish()
    }
}

package com.quadaro.meisterkit.rating

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit

/**
 * Utility class for managing rating-related preferences and state in SharedPreferences.
 *
 * This class handles:
 * - Tracking the number of times the rating prompt has been shown
 * - Recording the timestamp of the last displayed rating prompt
 * - Providing methods to evaluate whether the rating prompt should be shown
 *
 * @param context The Android context used to access SharedPreferences
 */
class RatingStorage(context: Context) {
    /**
     * Keys and file name carry the package name, so apps sharing this code keep separate state.
     */
    private val presentationCountKey = context.packageName + ".Rating.numberOfPresentations"
    private val blockKey = context.packageName + ".Rating.blockKey"
    private val lastDisplayTimeKey = context.packageName + ".Rating.lastDisplayTimeInMillis"
    private val preferencesName = context.packageName + ".Rating"
    private val preferences: SharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /**
     * Gets the number of times the rating prompt has been shown.
     *
     * @return The number of times the rating prompt has been displayed
     */
    fun getPresentationCount(): Int = preferences.getInt(presentationCountKey, 0)

    /**
     * Increments the presentation count by 1.
     */
    fun incrementPresentationCount() {
        val editor = preferences.edit()
        // apply() writes to disk asynchronously but updates memory at once, so a following
        // getPresentationCount sees the new count.
        editor.putInt(presentationCountKey, getPresentationCount() + 1)
        editor.apply()
    }

    /**
     * Returns true if the rating was displayed recently (less than a day ago).
     */
    fun isRatingDue(): Boolean {
        // With no recorded time the default 0 makes the elapsed time far exceed a day, so this
        // returns false.
        return wasDisplayedRecently(preferences.getLong(lastDisplayTimeKey, 0))
    }

    /**
     * Checks if rating prompts are blocked by the user.
     *
     * @return True if the user has previously opted to block rating prompts, false otherwise
     */
    fun isRatingBlocked(): Boolean {
        return preferences.getBoolean(blockKey, false)
    }

    /**
     * Checks if the rating prompt was displayed recently (within the last day).
     *
     * @param lastDisplayTime The timestamp when the rating was last displayed, in milliseconds
     * @return True if the rating was displayed less than a day ago, false otherwise
     */
    fun wasDisplayedRecently(lastDisplayTime: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // If the clock was set back past the recorded time, the difference is negative and counts
        // as recent.
        val timeSinceLastDisplay = currentTime - lastDisplayTime

        // Calculate 1 day in milliseconds (24 hours * 60 minutes * 60 seconds * 1000 milliseconds)
        val oneDayInMillis = TimeUnit.DAYS.toMillis(1)

        // Strict comparison: exactly 86,400,000 ms after display is no longer recent.
        return timeSinceLastDisplay < oneDayInMillis
    }

    /**
     * The last display time is kept, so the one-day window still applies after clearing.
     */
    fun clearRatingState() {
        val editor = preferences.edit()
        editor.remove(presentationCountKey)
        editor.remove(blockKey)
        editor.apply()
    }

    fun recordDisplayTime() {
        val editor = preferences.edit()
        editor.putLong(lastDisplayTimeKey, System.currentTimeMillis())
        editor.apply()
    }

    /**
     * Stays set until clearRatingState removes it.
     */
    fun blockRating() {
        val editor = preferences.edit()
        editor.putBoolean(blockKey, true)
        editor.apply()
    }
}

package com.quadaro.meisterkit.rating

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 47: the rate-the-app prompt's stored rules (presentations, block, one-day window). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingStorageTest {

    private val storage = RatingStorage(RuntimeEnvironment.getApplication())

    @Test
    fun blockAndPresentationsSurviveUntilCleared() {
        storage.incrementPresentationCount()
        storage.incrementPresentationCount()
        storage.blockRating()
        assertEquals(2, RatingStorage(RuntimeEnvironment.getApplication()).getPresentationCount())
        assertTrue(storage.isRatingBlocked())

        storage.clearRatingState()
        assertEquals(0, storage.getPresentationCount())
        assertFalse(storage.isRatingBlocked())
    }

    @Test
    fun displayTimeCountsForOneDay() {
        assertFalse(storage.isRatingDue())
        storage.recordDisplayTime()
        assertTrue(storage.isRatingDue())
        storage.clearRatingState()
        assertTrue("clearing keeps the display time", storage.isRatingDue())
        assertFalse(storage.wasDisplayedRecently(System.currentTimeMillis() - 24 * 60 * 60 * 1000L))
    }
}

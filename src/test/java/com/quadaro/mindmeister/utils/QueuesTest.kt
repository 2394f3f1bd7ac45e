/*
 * Tests the background queues of MultipleQueueIntentService and SimpleQueue. The first test blocks
 * one queue's worker on a latch, queues more intents, hard-cancels the queue and then releases the
 * worker. It compares the LightedGreenRoom visitor count before and after. The second test checks
 * that a task handed to a queue straight after construction still runs.
 */
package com.quadaro.mindmeister.utils

import android.app.Application
import android.content.Intent
import android.os.HandlerThread
import android.os.Looper
import com.quadaro.mindmeister.sync.LightedGreenRoom
import com.quadaro.mindmeister.sync.Syncronizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS

/** The background queues run what they are given and keep the wake lock's visitor count even. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QueuesTest {

    /** A service with one queue, which a hard cancel quits. */
    class OneQueueService : MultipleQueueIntentService() {
        lateinit var handler: MultipleQueueIntentService.ServiceHandler
        override fun getHandlerForIntent(intent: Intent) = handler
        override fun hardCancelAllQueues() = handler.quit()
    }

    /**
     * Reads the current count without changing it: entering returns the count including this
     * probe, so one is taken off, and the probe leaves again.
     */
    private fun visitors() = (LightedGreenRoom.s_enter() - 1).also { LightedGreenRoom.s_leave() }

    @Test
    fun aHardCancelOfQueuedIntentsLeavesNoVisitorBehind() {
        val service = Robolectric.buildService(OneQueueService::class.java).create().get()
        val started = CountDownLatch(1)
        val release = CountDownLatch(1)
        val thread = HandlerThread("queue").apply { start() }
        service.handler = service.ServiceHandler(thread.looper, object : Syncronizer(service) {
            override fun onHandleIntent(intent: Intent) { started.countDown(); release.await(5, SECONDS) }
        }, thread)
        val before = visitors()
        repeat(3) { service.onStartCommand(Intent("com.quadaro.mindmeister.MapChangeAdded"), 0, it + 1) }
        // Waits until the first intent is inside onHandleIntent, so the other two are still queued
        // when the cancel arrives.
        assertTrue(started.await(5, SECONDS))
        service.onStartCommand(Intent("com.quadaro.mindmeister.HardCancel"), 0, 4)
        release.countDown()
        // The quit stops the queue's looper, which lets the thread end once the blocked intent is
        // released.
        thread.join(5000)
        assertEquals("the two dropped intents still count as visitors", before, visitors())
    }

    @Test
    fun aTaskQueuedRightAfterConstructionRuns() {
        val ran = CountDownLatch(1)
        // The task runs on the queue's thread, so myLooper is that queue's looper; quitting it
        // ends the thread.
        SimpleQueue().runOnQueue { ran.countDown(); Looper.myLooper()!!.quit(); true }
        assertTrue(ran.await(5, SECONDS))
    }
}

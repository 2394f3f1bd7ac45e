/*
 * Tracks one pending timeout Runnable per StartStopToken in a lock-guarded map, so cancel can hand
 * the scheduler the exact Runnable that startTimeout scheduled. The default delay is 90 minutes.
 */
package work

import androidx.work.RunnableScheduler
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

/**
 * Stops the work of a token once its timeout has passed, unless the timeout is cancelled first.
 */
internal class WorkTimer @JvmOverloads constructor(
    runnableScheduler: RunnableScheduler,
    val launcher: WorkLauncher,
    val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val runnableScheduler: RunnableScheduler = runnableScheduler
    private val runnables: MutableMap<StartStopToken, Runnable> = mutableMapOf()
    private val lock = Object()

    fun cancel(token: StartStopToken) {
        synchronized(lock) {
            runnables.remove(token)
        }?.also {
            runnableScheduler.cancel(it)
        }
    }

    fun startTimeout(token: StartStopToken) {
        val runnable = Runnable {
            // When it fires, the work is stopped with the timeout stop reason.
            launcher.stopWorkWithReason(token, WorkInfo.STOP_REASON_TIMEOUT)
        }
        synchronized(lock) {
            runnables.put(token, runnable)
        }
        // Scheduling happens after the map insert, so a cancel made once this method returns can
        // find the Runnable.
        runnableScheduler.scheduleWithDelay(timeoutMs, runnable)
    }

}

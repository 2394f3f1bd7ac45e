/*
 * Runs each submitted Runnable at once on the calling thread, with no queue.
 */
package coroutine

import java.util.concurrent.Executor

internal object DirectExecutor : Executor {
    override fun execute(r: Runnable) {
        r.run()
    }
}

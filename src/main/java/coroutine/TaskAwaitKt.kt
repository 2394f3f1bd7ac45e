/*
 * Suspends until a Play Services Task finishes and returns its result, rethrowing its exception or
 * raising cancellation if the task was cancelled. await passes no token source, so cancelling the
 * awaiting coroutine then cancels nothing on the task side.
 */
package coroutine

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Task<T>.await(): T = awaitWithCancellation(null)

suspend fun <T> Task<T>.awaitWithCancellation(
  cancellationTokenSource: CancellationTokenSource? = null
): T {
  // An already finished task is answered without suspending: an exception is rethrown first, and a
  // cancelled task without one becomes a CancellationException.
  if (isComplete) {
    val e = exception
    return if (e == null) {
      if (isCanceled) {
        throw CancellationException("Task $this was cancelled normally.")
      } else {
        result
      }
    } else {
      throw e
    }
  }

  return suspendCancellableCoroutine { cont ->
    addOnCompleteListener(DirectExecutor) {
      val e = it.exception
      if (e == null) {
        // A cancelled task cancels the coroutine instead of resuming it.
        if (it.isCanceled) cont.cancel() else cont.resume(it.result)
      } else {
        cont.resumeWithException(e)
      }
    }

    if (cancellationTokenSource != null) cont.invokeOnCancellation {
      cancellationTokenSource.cancel()
    }
  }
}

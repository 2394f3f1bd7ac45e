/*
 * Answers commits locally: on the dispatcher, commit checks hasConnection, then either waits a
 * random delay and acknowledges the request or fails with ConnectException.
 */
package com.quadaro.mindmeisterkit.changeHandler

import java.net.ConnectException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MockChangeService(
private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
private val hasConnection: () -> Boolean,
) : ChangeService {
override suspend fun commit(request: ChangeRequest): Result<ChangeResponse> {
return withContext(dispatcher) {
if (hasConnection()) {
// Simulates network latency before answering
val delay = Random.nextLong(150L, 2500L)
kotlinx.coroutines.delay(delay)
// Echoes the request version as snapshotId and returns that version plus one, so 7 gives 8.
val response = ChangeResponse(
snapshotId = request.version,
version = request.version + 1,
changes = emptyList(),
conflict = false
)
Result.success(response)
} else {
Result.failure(ConnectException())
}
}
}
}

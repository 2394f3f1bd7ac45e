package testsupport

import android.content.Context
import android.os.Looper
import com.quadaro.meisterkit.login.staging.BackendEnvironment
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.robolectric.Shadows.shadowOf

/** Stores the backend the debug screen would choose: every service URL at [baseUrl]. */
fun storeCustomBackend(context: Context, baseUrl: String) {
    val root = baseUrl.trimEnd('/') + "/"
    val environment: BackendEnvironment = BackendEnvironment.Custom(mmUrl = root, mtUrl = root, mnUrl = root, accountsUrl = root)
    context.getSharedPreferences("${context.packageName}.mk", Context.MODE_PRIVATE).edit()
        .putString("backendServer", Json.encodeToString(environment)).commit()
}

/** Runs the main looper until [value] gives non-null, for callbacks posted there or on other threads. */
fun <T : Any> awaitValue(timeoutMillis: Long = 15_000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

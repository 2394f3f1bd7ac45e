/*
 * Checks DefaultBackendSupplier, which turns the stored backend choice into a configuration of
 * service URLs. With a custom root stored, all four URLs are that root with a trailing slash, and
 * the configuration reports itself not valid. With nothing stored it starts on production and
 * later picks up a stored change, which the test waits for with awaitValue.
 */
package com.quadaro.meisterkit.login.staging

import android.app.Application
import com.quadaro.core.network.MeisterServiceUrl
import com.quadaro.mindmeister.data.logging.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.awaitValue
import testsupport.storeCustomBackend

/** The backend chosen on the debug screen (stored in the kit's preferences) sets every service URL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Unconfined runs coroutines started in this scope at once on the calling thread until they
     * first suspend. tearDown cancels the scope so nothing started here outlives the test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun storedCustomEnvironmentSetsTheServiceUrls() {
        storeCustomBackend(context, "http://127.0.0.1:8123")
        val configuration = DefaultBackendSupplier(context, scope, Log).invoke()
        val root = "http://127.0.0.1:8123/"
        assertEquals(MeisterServiceUrl(root, root, root, root), configuration.getNetworkConfig())
        assertFalse(configuration.isValid())
    }

    @Test
    fun withoutStoredValueProductionIsUsedAndAChangeArrivesLater() {
        val configuration = DefaultBackendSupplier(context, scope, Log).invoke()
        assertTrue(configuration.isValid())
        assertEquals("https://accounts.example", configuration.getNetworkConfig().acc)

        storeCustomBackend(context, "http://127.0.0.1:8124")
        assertEquals("http://127.0.0.1:8124/",
            awaitValue { configuration.getNetworkConfig().acc.takeIf { it != "https://accounts.example" } })
    }
}

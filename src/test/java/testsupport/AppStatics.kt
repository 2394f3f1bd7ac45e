package testsupport

import app.support.AccountEnvironment
import org.koin.core.context.stopKoin

/**
 * Robolectric keeps one class loader for the tests of a run, so static state that one test's application set up
 * outlives it: WorkManager's instance (which MindMeisterApplication initialises through Koin), the account
 * environment and Koin. Cleared before each test that starts the app.
 */
fun resetAppStatics() {
    val workManager = Class.forName("androidx.work.impl.WorkManagerImpl")
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        workManager.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    AccountEnvironment.close()
    stopKoin()
}

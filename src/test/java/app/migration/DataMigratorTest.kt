package app.migration

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.quadaro.mindmeister.data.repository.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import java.io.File

/**
 * On the first start after an update, the app's start runs the one-off migrations of the builds
 * since the last one migrated to, once.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DataMigratorTest {
    private var app: LoggedInApp? = null
    private val packageName = "com.quadaro.mindmeister"

    @After
    fun tearDown() { app?.close() }

    private fun storePrefs(name: String, vararg entries: String) {
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("$packageName-dataDir").toFile()
        File(dataDir, "shared_prefs").apply { mkdirs() }.resolve("$packageName.$name.xml").writeText(
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n${entries.joinToString("\n")}\n</map>\n"
        )
    }

    @Test
    fun job52_anUpdateRunsTheMigrationsOfTheNewBuildsOnce() {
        // Installed build 437 had migrated its data and listed maps up to a stored timestamp
        storePrefs("Migrator", "    <int name=\"lastMigratedBuild\" value=\"437\" />", "    <boolean name=\"viewOnlyViewDismissed\" value=\"true\" />")
        storePrefs("Settings", "    <long name=\"mapListingTimestamp\" value=\"1700000000\" />")

        app = LoggedInApp()
        val context = app!!.app
        val build = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(packageName, 0))
        assertTrue("the manifest names the package's build", build >= 442)

        // 438/442: the next map listing is a full one; the migrations of build 304 and earlier are not run again
        assertNull(app!!.koin.get<Settings>().mapListingTimestamp)
        val migrator = context.getSharedPreferences("$packageName.Migrator", Context.MODE_PRIVATE)
        assertEquals(build.toInt(), migrator.getInt("lastMigratedBuild", 0))
        assertTrue("304's reset is not repeated", migrator.getBoolean("viewOnlyViewDismissed", false))
    }
}

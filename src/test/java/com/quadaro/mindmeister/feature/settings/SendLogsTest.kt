package com.quadaro.mindmeister.feature.settings

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.databinding.SettingsDialogBinding
import app.support.AccountEnvironment
import com.quadaro.meisterkit.dialog.YesNoDialog
import com.quadaro.meisterkit.login.staging.BackendConfigurationSupplier
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import net.lingala.zip4j.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import testsupport.LoggedInApp
import java.io.File

/**
 * A long press on the settings sheet's avatar sends the app's logs to support: the log directory goes to
 * the server zipped under the app's logs password, and the app says so.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SendLogsTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /** The app's account environment as MindMeisterApplication builds it, with [password] for the log archive. */
    private fun useLogsPassword(password: String) {
        val started = AccountEnvironment.current
        AccountEnvironment.close()
        AccountEnvironment.init(app.app, started.authTokenProvider, started.authProviderFactory, password, started.logger,
            started.build, started.shouldUseFullName, app.get<BackendConfigurationSupplier>())
    }

    /** Opens the settings sheet from the dashboard, long-presses the avatar and confirms. */
    private fun sendLogsFromSettings() {
        val dashboard = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()
        settle()
        dashboard.binding.profileImage.performClick()
        settle()
        val settings = dashboard.supportFragmentManager.fragments.filterIsInstance<SettingsDialogFragment>().single()
        val views = MeisterBottomSheetDialog::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(settings) as SettingsDialogBinding
        // The avatar shows, so the long press can reach it
        assertTrue(views.avatarView.width > 0 && views.avatarView.height > 0)
        views.avatarView.performLongClick()
        settle()
        val confirm = dashboard.supportFragmentManager.findFragmentByTag("sendLogs") as YesNoDialog
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val until = System.currentTimeMillis() + 20_000
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < until) settle()
    }

    @Test
    fun sendLogsUploadsTheZippedLogs() {
        // An app built with its secrets has a logs password; here the test gives one
        useLogsPassword("test-logs-password")
        sendLogsFromSettings()

        assertEquals(app.app.getString(R.string.logsUploadSuccess), ShadowToast.getTextOfLatestToast())
        val upload = app.server.store.files.values.single { it.name == "logs.zip" }
        val zipped = File(app.app.cacheDir, "uploaded.zip").apply { writeBytes(upload.data) }
        val zip = ZipFile(zipped, "test-logs-password".toCharArray())
        assertTrue(zip.isEncrypted)
        val out = File(app.app.cacheDir, "uploaded")
        zip.extractAll(out.path)
        val logs = out.listFiles().orEmpty().filter { it.isFile && it.length() > 0 }
        assertTrue("no log file in the upload", logs.isNotEmpty())
        assertTrue(File(app.app.noBackupFilesDir, "logs").listFiles().orEmpty().none { it.name == "logs.zip" })
    }

    @Test
    fun withoutALogsPasswordNothingIsSent() {
        // As built here, with the app's secrets empty
        sendLogsFromSettings()

        assertEquals(app.app.getString(R.string.logsUploadFailure), ShadowToast.getTextOfLatestToast())
        assertTrue("the app wrote no logs", File(app.app.noBackupFilesDir, "logs").listFiles().orEmpty().any { it.isFile })
        assertTrue(app.server.store.files.values.none { it.name == "logs.zip" })
    }
}

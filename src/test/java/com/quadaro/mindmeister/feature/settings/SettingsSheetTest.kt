/*
 * Opens the settings sheet by clicking the dashboard's avatar and reaches its private bindings by
 * reflection on MeisterBottomSheetDialog. One test checks the header and that the e-mail line
 * starts PlanActivity. Another starts help, checks that security opens, and waits for sign-out to
 * clear the login. A third calls shareApp on HelpActivity and checks the shared text and subject.
 */
package com.quadaro.mindmeister.feature.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import app.databinding.SettingsDialogBinding
import app.databinding.ToolbarContainerBinding
import com.quadaro.meisterkit.security.SecurityActivity
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.data.repository.TokenRepository
import com.quadaro.mindmeister.feature.help.HelpActivity
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import com.quadaro.mindmeister.feature.plan.PlanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue

/** The dashboard's avatar opens the settings sheet with the user's account; its e-mail line opens the plans;
 * its help row opens help, its account row opens security and its sign-out row signs out. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsSheetTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    /**
     * Twenty rounds of idling with 50 ms sleeps let the sheet and any work it starts settle.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun settingsOpensThePlans() {
        val dashboard = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()
        settle()
        dashboard.binding.profileImage.performClick()
        settle()
        // single fails unless exactly one settings sheet is showing.
        val settings = dashboard.supportFragmentManager.fragments.filterIsInstance<SettingsDialogFragment>().single()
        // The binding field is private to MeisterBottomSheetDialog, so it is read from the
        // settings fragment by reflection.
        val views = MeisterBottomSheetDialog::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(settings) as SettingsDialogBinding

        // The dashboard may offer a trial on its own meanwhile, so the started screens are looked up by class
        fun started(type: Class<*>) = generateSequence { shadowOf(dashboard).nextStartedActivity ?: shadowOf(app.app).nextStartedActivity }
            .firstOrNull { it.component?.className == type.name }
        // the sheet's header shows its title and no blank menu or action button
        val header = (MeisterBottomSheetDialog::class.java.getDeclaredField("sheetBinding").apply { isAccessible = true }.get(settings) as ToolbarContainerBinding).toolbar
        // The title must read Settings and be laid out with a width.
        assertTrue(header.titleView.text.toString() == "Settings" && header.titleView.width > 0)
        assertTrue(header.menuButton.visibility == View.GONE && header.actionButton.visibility == View.GONE)
        views.emailText.performClick()
        assertNotNull(started(PlanActivity::class.java))
    }

    @Test
    fun helpRowOpensHelpAndSignOutRowSignsOut() {
        val dashboard = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()
        settle()
        dashboard.binding.profileImage.performClick()
        settle()
        val settings = dashboard.supportFragmentManager.fragments.filterIsInstance<SettingsDialogFragment>().single()
        val views = MeisterBottomSheetDialog::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(settings) as SettingsDialogBinding
        // Takes intents from the dashboard's queue first and then the application's, until both
        // are empty or one names the wanted class. Intents for other screens are consumed, and
        // null means none matched.
        fun started(type: Class<*>) = generateSequence { shadowOf(dashboard).nextStartedActivity ?: shadowOf(app.app).nextStartedActivity }
            .firstOrNull { it.component?.className == type.name }

        // closeButton is the row that starts HelpActivity here.
        views.closeButton.performClick()
        val help = started(HelpActivity::class.java)
        assertNotNull("help opens", help)
        // Built from the started intent, so help runs with the intent the settings row sent.
        val helpScreen = Robolectric.buildActivity(HelpActivity::class.java, help).setup().get()
        settle()
        assertFalse("the help screen stays open", helpScreen.isFinishing)
        // Logged-in state is checked through this repository both after help and after sign-out.
        val tokens = app.get<TokenRepository>()
        assertTrue("still logged in after help", tokens.isLoggedIn())

        views.accountLayout.performClick()
        assertNotNull("account security opens", started(SecurityActivity::class.java))

        views.logoutLayout.performClick()
        // Yields true once the token repository reports logged out, which ends the wait.
        awaitValue { true.takeIf { !tokens.isLoggedIn() } }
    }

    @Test
    fun helpRecommendSharesTheRecommendText() {
        // Built without an intent, because shareApp needs no extras.
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        settle()
        help.shareApp()
        // The started intent wraps the share intent in EXTRA_INTENT; the inner intent carries the
        // text and subject.
        val share = shadowOf(help).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // the message's body carries the recommendation, its subject the title
        assertEquals(help.getString(StringIds.teaser_recommend_text), share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(help.getString(StringIds.teaser_main_title), share.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}

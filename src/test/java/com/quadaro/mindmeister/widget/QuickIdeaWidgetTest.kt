/*
 * Checks that the quick-idea widget is registered for widget updates in the manifest. It also
 * checks that a click on its text field starts BlitzIdeaActivity with the speech extra false. A
 * map is created and the user and maps sync is run first, so the account has data stored locally
 * when the widget is built.
 */
package com.quadaro.mindmeister.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.feature.blitzidea.BlitzIdeaActivity
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp

/** The home-screen widget of the manifest; a tap on its text field opens the quick-idea screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class QuickIdeaWidgetTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun tapOpensTheQuickIdeaScreen() {
        app.web.createMap("Inbox")
        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        app.runPendingWork()

        // Only receivers of this package that handle the widget update action, as the manifest
        // declares them.
        val registered = app.app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.app.packageName), 0,
        ).map { it.activityInfo.name }
        assertTrue(registered.toString(), GeistesBlitzWidget::class.java.name in registered)

        val widgets = shadowOf(AppWidgetManager.getInstance(app.app))
        val id = widgets.createWidget(GeistesBlitzWidget::class.java, R.layout.blitz_idea_widget_homescreen_preview)
        widgets.getViewFor(id).findViewById<View>(R.id.widget_text)!!.performClick()
        // Lets the main looper deliver the click's pending intent before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app.app).nextStartedActivity
        assertEquals(BlitzIdeaActivity::class.java.name, started.component!!.className)
        // The default given is true, so a false result means the extra was sent and set to false.
        assertEquals(false, started.getBooleanExtra("speech", true))
    }
}

/*
 * Opens the map editor and its bottom sheets under Robolectric with native graphics and checks
 * what they show and send. openEditor and EditorScreen sync the server map into the app and start
 * MapViewActivity; settle then repeatedly drives pending work, drains the main looper and sleeps,
 * since results cross between work, IO and the UI at different times. Most checks are waits: a
 * block settles and returns null until the expected fragment, text, row or server state appears.
 * Private bottom-sheet bindings are read through reflection on MeisterBottomSheetDialog, and
 * visibleTexts collects the visible labels a row actually shows. Server-side effects are read from
 * app.server.store, local ones from the repositories.
 */
package com.quadaro.mindmeister.feature.mapinfo

import app.databinding.FragmentMapInfoBinding
import app.databinding.FragmentMapInviteBinding
import app.databinding.MapShareBinding
import app.databinding.RecyclerBinding
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.feature.export.ExportActivity
import com.quadaro.mindmeister.feature.maptheme.MapThemePickerViewHolder
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.feature.invite.MapInviteFragment
import com.quadaro.mindmeister.feature.invite.MapShareFragment
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.ThemeEntityRepository
import com.quadaro.mindmeister.feature.map2.EditorScreen
import com.quadaro.mindmeister.feature.map2.MapViewActivity
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemId
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import com.quadaro.mindmeister.feature.maptheme.MapThemePickerAdapter
import com.quadaro.mindmeister.feature.maptheme.MapThemePickerFragment
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue

/**
 * The editor's map info sheet shows the map's owner and shares the map's link; the invite sheet gives a new
 * member edit rights and lists the map's members; a theme picked from the style menu reaches the server and the map.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapInfoThemeTest {
    /**
     * Recreated in setUp before each test and closed in tearDown.
     */
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    /**
     * Each round drives pending work without its settle delay, drains the main looper and sleeps
     * 50 ms, so the default 20 rounds take at least one second.
     */
    private fun settle(times: Int = 20) = repeat(times) {
        app.runPendingWork(settleMillis = 0)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /**
     * Syncs user and maps so the server map is stored locally, then builds the editor for its
     * local id and gives it 40 settle rounds, at least two seconds, to load.
     */
    private fun openEditor(remoteId: Long): Pair<MindMap, MapViewActivity> {
        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        app.runPendingWork()
        val map = app.onIO { app.koin.get<MindMapRepository>().getByOnlineId(remoteId) } ?: error("map $remoteId was not listed")
        val activity = Robolectric.buildActivity(MapViewActivity::class.java, MapViewActivity.createIntent(app.app, map.id, false)).setup().get()
        settle(40)
        return map to activity
    }

    @Test
    fun mapInfoShowsTheMapsOwner() {
        val remoteId = app.web.createMap("Trip", "Flights")
        val (_, editor) = openEditor(remoteId)

        // Sends the map-info event straight to the activity instead of tapping a button.
        editor.handleEvent(MapViewModel.MapEvent.OnClickMapInfo(editor.viewModel.mapId))
        // singleOrNull gives null while no MapInfoFragment, or more than one, is attached, so the
        // wait only ends on exactly one.
        val info = awaitValue(30_000) { settle(2); editor.supportFragmentManager.fragments.filterIsInstance<MapInfoFragment>().singleOrNull() }
        // Waits until some visible text carries the owner line, Created by followed by the
        // logged-in user's full name.
        awaitValue { settle(5); visibleTexts(info.requireView()).takeIf { t -> t.any { "Created by Ada Lovelace" in it } } }
        // the Export row shows its word and opens the export screen
        val export = info.requireView().findViewById<View>(R.id.export_map_row)!!
        // visibleTexts must give exactly one string, so any other visible label in the row fails
        // the check.
        assertTrue(export.height > 0 && visibleTexts(export) == listOf("Export"))
        export.performClick()
        // The started activity is read inside the wait, so it may arrive after a few settle
        // rounds.
        assertEquals(ExportActivity::class.java.name, awaitValue { settle(2); shadowOf(editor).nextStartedActivity }.component?.className)
    }

    @Test
    fun inviteGivesTheNewMemberEditRights() {
        // addUser returns the new user's id, later looked for among the map's writers.
        val graceId = app.server.store.addUser("grace@example.com", "secret-1", "Grace", "Hopper")
        val remoteId = app.web.createMap("Compiler", "Parser")
        val (_, editor) = openEditor(remoteId)

        // Opens the invite sheet through the view model rather than a button.
        editor.viewModel.onInviteClick()
        val invite = awaitValue(30_000) { settle(2); editor.supportFragmentManager.fragments.filterIsInstance<MapInviteFragment>().singleOrNull() }
        // the Share row shows its word and opens the share form
        val shareRow = (MeisterBottomSheetDialog::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(invite) as FragmentMapInviteBinding).containerLayout2
        // The Share row must be laid out and show only its label before it is clicked.
        assertTrue(shareRow.height > 0 && visibleTexts(shareRow) == listOf("Share"))
        shareRow.performClick()
        val share = awaitValue(30_000) { settle(2); editor.supportFragmentManager.fragments.filterIsInstance<MapShareFragment>().singleOrNull() }
        // The share form's binding is private on MeisterBottomSheetDialog and is read through
        // reflection.
        val form = MeisterBottomSheetDialog::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(share) as MapShareBinding
        assertEquals("E-mail", form.emailField.hint.toString())
        form.emailField.setText("grace@example.com")
        // Edit rights are switched on before sending; the server must then list the new user as a
        // writer.
        form.shareSwitch.isChecked = true
        form.sendButton.performClick()

        // Polls the server store, not the app, until the map's writers hold the new user's id.
        awaitValue(30_000) { settle(5); app.server.store.maps[remoteId]!!.writers.takeIf { graceId in it } }
        // the invite sheet's members list shows the members the server now has for the map
        awaitValue(30_000) { settle(5); invite.adapter.currentList.map { it.name }.takeIf { it.sortedBy { n -> n } == listOf("Ada Lovelace", "Grace Hopper") } }
        // and lays both rows out
        awaitValue { settle(2); invite.adapter.currentList.indices.map { invite.requireView().findViewById<RecyclerView>(R.id.invite_list)!!.findViewHolderForAdapterPosition(it)?.itemView?.height ?: 0 }.takeIf { h -> h.all { it > 0 } } }
    }

    @Test
    fun themePickedFromTheStyleMenuReachesServerAndMap() {
        val remoteId = app.web.createMap("Garden", "Roses")
        // The dashboard stores the server's theme templates as it opens.
        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        // Drives the sync so the dashboard opens with the user's maps in place.
        app.runPendingWork()
        // Only setup runs; the dashboard stays open so it can store the themes during the settle
        // rounds.
        Robolectric.buildActivity(MapsDashboardActivity::class.java).setup()
        // Polls the first emission of observeThemes until a theme named Plain is stored; both its
        // local and remote ids are used later.
        val plain = awaitValue(30_000) {
            settle(2)
            app.onIO { app.koin.get<ThemeEntityRepository>().observeThemes().first() }.firstOrNull { it.name == "Plain" }
        }
        val screen = EditorScreen(app, remoteId)

        // The order matters: tap the map title, open the floating menu with imageButton4, then
        // choose Theme.
        screen.tap("Garden")
        screen.activity.binding.imageButton4.performClick()
        screen.tapMenuItem(FloatingMenuItemId.Theme)
        val picker = screen.await { screen.activity.supportFragmentManager.fragments.filterIsInstance<MapThemePickerFragment>().singleOrNull() }
        // The picker's list comes from its private binding, read through reflection.
        val list = (MeisterBottomSheetDialog::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(picker) as RecyclerBinding).recyclerView
        // indexOfFirst gives -1 while Plain is not in the list yet; takeIf turns that into null so
        // the wait continues.
        val row = screen.await { (list.adapter as MapThemePickerAdapter).currentList.indexOfFirst { it.themeId == plain.localId }.takeIf { it >= 0 } }
        // the row shows the theme's thumbnail, which the server draws with the theme's name
        screen.await { (list.findViewHolderForAdapterPosition(row) as MapThemePickerViewHolder?)?.takeIf { (it.binding.image.drawable?.intrinsicWidth ?: 0) > 0 && it.itemView.height > 0 } }.itemView.performClick()

        // The server stores Plain's remote id on the map, while locally the map must refer to
        // Plain's local id.
        screen.await { app.server.store.maps[remoteId]!!.themeId?.takeIf { it == plain.remoteId } }
        assertEquals(plain.localId, app.onIO { app.koin.get<MapRepository>().findMapByLocalId(screen.mapId) }!!.localThemeId)
    }

    @Test
    fun mapInfoSharesTheServersShareLink() {
        val remoteId = app.web.createMap("Recipes", "Soup")
        // Shared on the web: the stand-in serves a public map's link with read permission.
        app.server.store.maps[remoteId]!!.isPublic = true
        // The editor opens only after the map is made public in the server store.
        val screen = EditorScreen(app, remoteId)

        screen.activity.binding.imageButton7.performClick()
        val info = screen.await { screen.activity.supportFragmentManager.fragments.filterIsInstance<MapInfoFragment>().singleOrNull() }
        val sheet = MeisterBottomSheetDialog::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(info) as FragmentMapInfoBinding
        // Waits until the copy-link row is visible and has a height before reading and clicking
        // it.
        val copyLink = screen.await { sheet.contentLayout.takeIf { it.visibility == View.VISIBLE && it.height > 0 } }
        assertEquals("Copy link", visibleTexts(copyLink).first())
        copyLink.performClick()

        // The link leaves through a chooser intent; the send intent it wraps carries the text.
        val chooser = screen.await { shadowOf(screen.activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Expected link: the server base URL without a trailing slash, then /m/ and the map's
        // share token.
        assertEquals("${app.server.baseUrl.trimEnd('/')}/m/${app.server.store.maps[remoteId]!!.shareToken}", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * Depth-first over the children in order; a group that is not visible hides its whole subtree,
     * and views that are neither groups nor TextViews add nothing.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}

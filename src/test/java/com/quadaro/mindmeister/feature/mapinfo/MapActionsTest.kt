/*
 * Drives map actions as a user would and checks both the local store and the server listing
 * afterwards. Moving goes through MoveFolderMapActivity's folder list, starring through
 * ToggleMapFavoriteUseCase, and duplicating through DuplicateMapUseCase after the map has been
 * fetched, since only a map with stored content can be copied. The duplicate test also reads
 * PlanChecker before and after, because the copy fills the free plan at three maps. The last test
 * binds a team-map card directly and inspects its context menu, needing no server data. Maps
 * always start on the server and reach the app through listed.
 */
package com.quadaro.mindmeister.feature.mapinfo

import android.content.Context
import android.os.Looper
import android.view.ContextMenu
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonObject
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.feature.folder.MoveFolderMapActivity
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.ThemeEntityRepository
import com.quadaro.mindmeister.feature.map2.usecase.FetchMapUseCase
import com.quadaro.mindmeister.feature.mapgrid.MapGridItem
import com.quadaro.mindmeister.feature.mapgrid.MapGridViewHolder
import com.quadaro.mindmeister.data.subscription.PlanChecker
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.util.Date
import testsupport.LoggedInApp

/** Move, star and duplicate maps through the app's use cases and GlobalChangeWorker. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MapActionsTest {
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
     * Both getters resolve from the current test's Koin container on every access.
     */
    private val maps get() = app.koin.get<MindMapRepository>()
    private val planChecker get() = app.koin.get<PlanChecker>()

    /** Seeds maps on the server and lets the app's map listing store them; gives the local maps. */
    private fun listed(vararg remoteIds: Long): List<MindMap> {
        // Enqueueing only schedules the listing; runPendingWork drives it before the lookups
        // below.
        app.koin.get<MindMeisterWorkManager>().enqueueMapListingSync(true)
        app.runPendingWork()
        return remoteIds.map { id -> app.onIO { maps.getByOnlineId(id) } ?: error("map $id was not listed") }
    }

    @Test
    fun job17_mapMovesIntoAFolder() {
        // The folder is created directly on the server; folder_id from the response is its online
        // id, which the app only learns through the listing sync.
        val folderId = app.web.post("api/v3/folders/add", JsonObject().apply { addProperty("name", "Archive") })["folder_id"].asLong
        // Destructuring takes the single map of the one-element list.
        val (map) = listed(app.web.createMap("Budget"))
        val folder = app.onIO { app.koin.get<FolderRepository>().findByOnlineId(folderId) }!!

        // picked on the move screen that the map card's "Move" opens (NavigationHelper.moveMapToFolder)
        val screen = Robolectric.buildActivity(MoveFolderMapActivity::class.java, MoveFolderMapActivity.createMapIntent(app.app, map.id, -1L)).setup().get()
        // Drains main-thread work so the folder list has laid out its rows before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<ListView>(R.id.folder_list)!!
        // Picks the row titled Archive; single fails if it is missing or shown twice.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.folderTitle)!!.text.toString() == "Archive" }
        // A positive height and a drawn icon show the row is really laid out, not merely present.
        assertTrue(row.height > 0 && row.findViewById<ImageView>(R.id.folderIcon)!!.drawable != null)
        // The position comes from the list itself, so the click matches the row found above; the
        // work that follows sends the move.
        list.performItemClick(row, list.getPositionForView(row), 0L)
        app.runPendingWork()

        // Local and server sides use different ids: the local map points at the folder's local id,
        // the server listing at its online id.
        assertEquals(folder.id, app.onIO { maps.getById(map.id) }?.folderID)
        assertEquals(folderId, app.web.listedMaps()[map.onlineID!!]!!["folder_id"].asLong)
    }

    @Test
    fun job18_starAndUnstar() {
        val (map) = listed(app.web.createMap("Reading list"))
        // execute flips the favourite state, so two calls return the map to unstarred.
        val toggle = app.koin.get<ToggleMapFavoriteUseCase>()

        app.onIO { toggle.execute(map.id) }
        // Work is driven after each toggle so the server sees each state, not only the last.
        app.runPendingWork()
        assertTrue(app.onIO { maps.getById(map.id) }!!.isFavourite)
        assertTrue(app.web.listedMaps()[map.onlineID!!]!!["favourite"].asBoolean)

        app.onIO { toggle.execute(map.id) }
        app.runPendingWork()
        assertFalse(app.onIO { maps.getById(map.id) }!!.isFavourite)
        assertFalse(app.web.listedMaps()[map.onlineID!!]!!["favourite"].asBoolean)
    }

    @Test
    fun job19_duplicateMakesACopyOnTheServerAndThePlanCountsIt() {
        // Two maps are seeded and only the first is duplicated, so the copy brings the account to
        // three.
        val (original) = listed(app.web.createMap("Recipes", "Soup", "Bread"), app.web.createMap("Garden"))
        // With two maps the plan still has room.
        assertTrue(app.onIO { planChecker.canCreateMindMap() })
        // Opened first: only a map whose content is stored can be duplicated
        val session = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // The fetch runs in a scope of its own, cancelled right afterwards so its coroutines end
        // before the duplicate.
        app.runWithWork { app.koin.get<FetchMapUseCase> { parametersOf(original.id) }.fetch(session, true) }
        session.cancel()

        app.runWithWork { app.koin.get<DuplicateMapUseCase>().duplicate(original.id, false) }

        val onServer = app.web.listedMaps()
        // Three server maps: the two seeded and the copy.
        assertEquals(3, onServer.size)
        // The copy is the only key that is neither the original's id nor titled Garden.
        val copyId = onServer.keys.single { it != original.onlineID && onServer[it]!!["title"].asString != "Garden" }
        // containsAll lets the copy hold further titles besides the two ideas.
        assertTrue(app.web.ideaTitles(copyId).containsAll(listOf("Soup", "Bread")))
        assertNotNull("the copy is listed locally", app.onIO { maps.getByOnlineId(copyId) })
        assertFalse("three maps fill the free plan", app.onIO { planChecker.canCreateMindMap() })
    }

    @Test
    fun teamMapOfAnotherOwnerOffersNoMoveOrDuplicate() {
        // A themed context, so inflating the card layout can resolve its theme attributes.
        val context = ContextThemeWrapper(app.app, R.style.AppTheme)
        val card = MapGridViewHolder.MindMap(DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.mapGridMindMap, FrameLayout(context), false))
        // A team map the user neither owns nor has shared with them, view-only but openable.
        card.bindItem(MapGridItem.MindMap(1L, "Team plan", null, false, 5L, "", Date(), canOpen = true, isOwnedByMe = false,
            isSharedWithMe = false, isLegacyEditor = false, isViewOnly = true, isTeamMap = true), 0)
        // ContextMenuBuilder is an internal platform class, built by reflection to give the card a
        // real ContextMenu to fill.
        val menu = Class.forName("com.android.internal.view.menu.ContextMenuBuilder").getConstructor(Context::class.java).newInstance(context) as ContextMenu
        card.onCreateContextMenu(menu, card.binding.cardView, null)
        // Only the favourite item may remain; a move or duplicate entry would add an id and break
        // the list equality.
        assertEquals(listOf(R.id.fav), (0 until menu.size()).map { menu.getItem(it).itemId })
    }
}

/*
 * Drives the map editor's node sheets against the server behind app.web. Each test seeds a map and
 * its idea data, opens the editor, and opens a sheet from a node indicator, a map event or the
 * toolbar. It then acts on the sheet's bound views and polls the server until the edit shows up
 * there. settle pumps background work and the main looper together, and the sheet, indicator and
 * awaitValue blocks return null until their view or state is ready, so each wait repeats settle.
 * The dialog's private binding fields are read by reflection, and the last test checks an
 * assignee's name without any UI.
 */
package com.quadaro.mindmeister.feature.notes

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.filepicker.SourcePickerFragment
import com.quadaro.mindmeister.R
import android.view.ViewGroup
import android.widget.ImageView
import app.databinding.CommentsBindingBase
import app.databinding.ContextMenuRecyclerBindingBase
import app.databinding.MapToolbarBinding
import app.databinding.NodeIconPickerBinding
import app.databinding.NoteEditorBinding
import app.databinding.TaskDetailBinding
import com.google.gson.JsonObject
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.TaskDetailsResponse
import com.quadaro.mindmeister.data.tasks.TaskDetailsFactory
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.ViewIds
import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailFragment
import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailViewModel
import com.quadaro.mindmeister.feature.attachments.list.AttachmentsFragment
import com.quadaro.mindmeister.feature.comments.CommentsFragment
import com.quadaro.mindmeister.feature.image.NodeIconPickerFragment
import com.quadaro.mindmeister.feature.image.TintableIconsAdapter
import com.quadaro.mindmeister.feature.map2.EditorScreen
import com.quadaro.mindmeister.feature.map2.MapViewActivity
import com.quadaro.mindmeister.feature.map2.view.NodeIndicatorView
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.MapDecoration
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel
import com.quadaro.mindmeister.feature.task.TaskDetailsFragment
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The editor's node sheets, opened from the node's indicators: the task sheet opens the node's task that
 * the server gives; the note, comment and attachment sheets send their edits to the server; the icon picker puts an icon
 * on the node.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NodeSheetsTest {
    /**
     * Rebuilt in setUp with the two seeded icons, and closed after each test.
     */
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        // two tintable icons on the server, which the app fetches at login
        app = LoggedInApp(serverData = {
            for ((name, shape) in listOf("star" to "<circle cx='12' cy='12' r='10'/>", "flag" to "<rect width='20' height='20'/>")) {
                // Each icon is a 24 by 24 SVG file stored under a new id. Its URL from fileUrl is
                // what the tintable icon entry points at.
                val svg = server.StoredFile(newId(), 0, null, "$name.svg", "image/svg+xml", "<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 24 24'>$shape</svg>".toByteArray(), 24, 24)
                files[svg.id] = svg
                // Both icons share one category, so the picker list later holds three rows in all.
                tintableIcons += JsonObject().apply { addProperty("imageIdentifier", name); addProperty("imageURL", fileUrl(svg)); addProperty("category", "Travel") }
            }
        })
    }

    @After
    fun tearDown() = app.close()

    /**
     * Each round runs pending background work, advances the main looper clock by 20 ms while
     * running whatever falls due, and sleeps 50 ms for other threads. The default 20 rounds move
     * looper time forward by 400 ms.
     */
    private fun settle(times: Int = 20) = repeat(times) {
        app.runPendingWork(settleMillis = 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(50)
    }

    private fun listed(remoteId: Long): MindMap {
        // The listing sync is queued and run so the map exists locally before it is looked up by
        // its server id. If the map is still missing after the sync, the test fails with that id.
        app.koin.get<MindMeisterWorkManager>().enqueueMapListingSync(true)
        app.runPendingWork()
        return app.onIO { app.koin.get<MindMapRepository>().getByOnlineId(remoteId) } ?: error("map $remoteId was not listed")
    }

    private fun openEditor(map: MindMap): MapViewActivity {
        // The intent takes the local map id, not the server id, so listed has to run first.
        val activity = Robolectric.buildActivity(MapViewActivity::class.java, MapViewActivity.createIntent(app.app, map.id, false)).setup().get()
        settle(40)
        return activity
    }

    /**
     * singleOrNull gives null while no fragment of type F, or more than one, is attached, so the
     * wait ends only on exactly one. Each try settles twice first.
     */
    private inline fun <reified F : Fragment> MapViewActivity.sheet(): F =
        awaitValue(30_000) { settle(2); supportFragmentManager.fragments.filterIsInstance<F>().singleOrNull() }

    /**
     * The cast is unchecked, so asking for the wrong binding type fails only where the returned
     * value is used. getDeclaredField looks only at MeisterBottomSheetDialog itself, so the field
     * has to be declared there.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <B : ViewDataBinding> bindingOf(sheet: MeisterBottomSheetDialog<*, *, *>): B =
        MeisterBottomSheetDialog::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(sheet) as B

    /**
     * single throws unless exactly one idea on the server map has this title.
     */
    private fun ideaId(remoteId: Long, title: String): Long =
        app.web.get("api/v3/maps/$remoteId")["ideas"].asJsonArray.map { it.asJsonObject }.single { it["title"].asString == title }["id"].asLong

    private fun idea(remoteId: Long, ideaId: Long): JsonObject =
        app.web.get("api/v3/maps/$remoteId")["ideas"].asJsonArray.map { it.asJsonObject }.single { it["id"].asLong == ideaId }

    /** Sends one change of [entity] on idea [ideaId] to the server as another client would. */
    private fun serverChange(remoteId: Long, entity: String, ideaId: Long, newData: JsonObject) {
        // The change is sent at the map's current server revision, so it applies as the next
        // change. The entity property added to the built change says what kind of item it adds to
        // the idea.
        app.web.post("api/v3/maps/$remoteId/do", JsonObject().apply {
            addProperty("revision", app.web.revision(remoteId))
            add("changes", com.google.gson.JsonArray().apply {
                add(app.web.ideaChange("Add", ideaId, newData).apply { addProperty("entity", entity) })
            })
        })
    }

    /** The indicator of kind [D] that the editor shows beside the node [title]. */
    private inline fun <reified D : MapDecoration> EditorScreen.indicator(title: String): View = awaitValue {
        // idle(2) runs before each try so the editor can lay the node out. singleOrNull keeps the
        // wait going while the node has no indicator of kind D, or several.
        idle(2)
        // A local depth-first walk over the node's view and all its descendants.
        fun all(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
        all(node(title)).filterIsInstance<NodeIndicatorView>().singleOrNull { it.viewModel is D }
    }

    private fun toolbarButton(sheet: MeisterBottomSheetDialog<*, *, *>, name: String): View {
        // sheetBinding is read by reflection from the dialog class. Its toolbar and the named
        // button are then found with getField on the runtime classes of their bindings, so they
        // must be public fields.
        val sheetBinding = MeisterBottomSheetDialog::class.java.getDeclaredField("sheetBinding").apply { isAccessible = true }.get(sheet)
        val toolbar = sheetBinding.javaClass.getField("toolbar").get(sheetBinding)
        return toolbar.javaClass.getField(name).get(toolbar) as View
    }

    @Test
    fun noteSheetSendsTheEditedNote() {
        val remoteId = app.web.createMap("Launch", "Press release")
        val ideaId = ideaId(remoteId, "Press release")
        serverChange(remoteId, "Note", ideaId, JsonObject().apply { addProperty("note", "Call the printer") })
        val screen = EditorScreen(app, remoteId)
        val editor = screen.activity

        screen.indicator<MapDecoration.Note>("Press release").performClick()
        val sheet = editor.sheet<NoteFragment>()
        val note = bindingOf<NoteEditorBinding>(sheet).noteEditText
        // The wait ends only when the field shows the seeded note and the view model is no longer
        // view-only, so the edit below is never made while the sheet is still loading.
        awaitValue { settle(2); note.text.toString().takeIf { it == "Call the printer" && !sheet.viewModel.viewOnly.value } }
        settle(2)
        assertTrue("the note of an editable map can be edited", note.isEnabled)
        // Collects the TextViews in the dialog window's tree that are shown and have a width.
        fun texts(v: View): List<android.widget.TextView> = listOfNotNull((v as? android.widget.TextView)?.takeIf { it.isShown && it.width > 0 }) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        // EditText is a TextView, so the filter keeps every edit field and every text that
        // mentions the note. Only the one note field may be left.
        assertEquals("the sheet shows the note once, in its one field", listOf(note), texts(sheet.requireDialog().window!!.decorView).filter { it is android.widget.EditText || it.text.contains("printer") })
        note.setText("Call the printer on Monday")
        // The edit is only typed into the field. Leaving through the sheet's back button is what
        // has to get it to the server.
        toolbarButton(sheet, "backButton").performClick()

        assertEquals("Call the printer on Monday", awaitValue(30_000) {
            // The block gives null while the server still holds the old note or none at all. The
            // assertion then checks that the new note matches exactly.
            settle(5); idea(remoteId, ideaId)["note"]?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it != "Call the printer" }
        })
    }

    @Test
    fun noteSheetKeepsTypedTextWhenTheNodeChanges() {
        val remoteId = app.web.createMap("Launch", "Press release")
        val screen = EditorScreen(app, remoteId)
        val editor = screen.activity
        // The map entities are read on the IO helper, and the node is found by its title. Its
        // localId drives both the event and the update below.
        val node = app.onIO { app.koin.get<MapRepository>().getMapEntities(screen.mapId) }!!.nodes.single { it.node.title == "Press release" }.node

        // Opening the sheet through the editor event needs no note indicator on the node.
        editor.handleEvent(MapViewModel.MapEvent.OnClickNotes(screen.mapId, node.localId))
        val sheet = editor.sheet<NoteFragment>()
        val note = bindingOf<NoteEditorBinding>(sheet).noteEditText
        awaitValue { settle(2); note.takeIf { it.isEnabled && !sheet.viewModel.viewOnly.value } }
        note.setText("Call the printer")
        // another change of the same node is stored while the note is still being written
        app.onIO { app.koin.get<NodeRepository>().updateNodeAtomically(node.localId) { it.copy(title = "Press kit") } }
        settle(10)

        // The field must still hold the typed text after the node change has been stored and the
        // UI has settled.
        assertEquals("Call the printer", note.text.toString())
    }

    @Test
    fun commentSheetAddsACommentAndResolvesTheThread() {
        // mentions are behind a feature flag that the server stand-in does not serve: the test turns it on
        val flags = app.koin.get<experiments.GrowthBookValues>()
        // The replacement delegates every member to the original values except
        // isCommentMentioningEnabled. allowOverride lets it replace the existing single, and this
        // happens before the map and editor are created.
        app.koin.loadModules(listOf(org.koin.dsl.module { single<experiments.GrowthBookValues> { object : experiments.GrowthBookValues by flags { override val isCommentMentioningEnabled = true } } }), allowOverride = true)
        val remoteId = app.web.createMap("Launch", "Press release")
        val ideaId = ideaId(remoteId, "Press release")
        serverChange(remoteId, "Comment", ideaId, JsonObject().apply { addProperty("text", "Who writes it?") })
        val screen = EditorScreen(app, remoteId)
        val editor = screen.activity

        screen.indicator<MapDecoration.Comment>("Press release").performClick()
        val sheet = editor.sheet<CommentsFragment>()
        val comments = bindingOf<CommentsBindingBase>(sheet)
        // Waits until the one seeded comment is loaded and the sheet can be edited.
        awaitValue { settle(2); sheet.viewModel.liveState.value?.takeIf { it.comments.size == 1 && !it.isViewOnly } }
        // Draws a fresh copy of the finish button's current drawable into a 24 by 24 bitmap and
        // samples pixel (17, 12). Using a copy leaves the bounds of the button's own drawable
        // untouched.
        val sendColour = { comments.finishButton.drawable.current.constantState!!.newDrawable().let { d -> android.graphics.Bitmap.createBitmap(24, 24, android.graphics.Bitmap.Config.ARGB_8888).also { d.setBounds(0, 0, 24, 24); d.draw(android.graphics.Canvas(it)) }.getPixel(17, 12) } }
        val idleSend = sendColour()
        // Putting @ at the start of the field brings up the mention list, and the first row of
        // that list is checked next.
        comments.inputField.text.insert(0, "@")
        // The first child of the first row of commentsList, which stays null until that row is
        // laid out.
        val all = awaitValue { settle(2); (comments.commentsList.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? android.widget.TextView }
        assertTrue(all.text.toString() == "@all: everyone on this map" && all.height > 0)
        comments.inputField.setText("I do")
        settle(2)
        // one send control shows, and it looks different once there is text to send
        assertTrue(comments.finishButton.run { isShown && width > 0 } && sendColour() != idleSend && !comments.sendButton.isShown)
        comments.finishButton.performClick()
        // The server must now hold two comments: the seeded one and the one just sent.
        awaitValue(30_000) { settle(5); idea(remoteId, ideaId)["comments"].asJsonArray.takeIf { it.size() == 2 } }
        // Waits for the sheet's list to show both rows before resolving, so the action applies to
        // the thread that includes the new comment.
        awaitValue { settle(2); comments.contextMenuList.takeIf { it.childCount == 2 } }
        // The toolbar's action button resolves the thread, which is then confirmed through the
        // server's threadResolutionStatus.
        toolbarButton(sheet, "actionButton").performClick()

        awaitValue(30_000) { settle(5); idea(remoteId, ideaId).takeIf { it["threadResolutionStatus"].asString == "resolved" } }
        // The server lists comments oldest first: the seeded comment, then the reply.
        assertEquals(listOf("Who writes it?", "I do"), idea(remoteId, ideaId)["comments"].asJsonArray.map { it.asJsonObject["text"].asString })
    }

    @Test
    fun commentRowShowsTheCommentText() {
        val remoteId = app.web.createMap("Launch", "Press release")
        serverChange(remoteId, "Comment", ideaId(remoteId, "Press release"), JsonObject().apply { addProperty("text", "Who writes it?") })
        val screen = EditorScreen(app, remoteId)
        screen.indicator<MapDecoration.Comment>("Press release").performClick()
        val comments = bindingOf<CommentsBindingBase>(screen.activity.sheet<CommentsFragment>())
        // DataBindingUtil.getBinding returns the binding of a row that is already bound, and null
        // while the first row is missing.
        val row = awaitValue { settle(2); comments.contextMenuList.getChildAt(0)?.let { androidx.databinding.DataBindingUtil.getBinding<app.databinding.CommentItemBinding>(it) } }
        // trim allows for whitespace padding around the comment text.
        assertEquals("Who writes it?", row.commentText.text.toString().trim())
    }

    @Test
    fun attachmentSheetsBrowseAndDeleteAnAttachment() {
        val remoteId = app.web.createMap("Launch", "Press release")
        val ideaId = ideaId(remoteId, "Press release")
        // The two link attachments are added one change each, so the server revision moves on
        // between them.
        for ((name, url) in listOf("Brief" to "https://files.example/brief", "Budget" to "https://files.example/budget")) {
            serverChange(remoteId, "Link", ideaId, JsonObject().apply { addProperty("name", name); addProperty("downloadUrl", url) })
        }
        val screen = EditorScreen(app, remoteId)
        val editor = screen.activity

        // beside the title the attachment indicator shows its shape and the count, each at full size
        val label = screen.indicator<MapDecoration.Attachment>("Press release").findViewById<android.widget.TextView>(ViewIds.indicatorText)!!
        screen.idle()
        assertEquals("2", label.text.toString())
        // Worked example: with a 24 px icon and a "2" measuring 10 px, the label must be wider
        // than 34 px. This means both the icon and the count are laid out in full rather than
        // clipped.
        assertTrue(label.width > label.compoundDrawables[0].intrinsicWidth + label.paint.measureText("2") && label.height >= label.compoundDrawables[0].intrinsicHeight)
        screen.indicator<MapDecoration.Attachment>("Press release").performClick()
        val list = editor.sheet<AttachmentsFragment>()
        val rows = bindingOf<ContextMenuRecyclerBindingBase>(list).mRecyclerView
        // Waits until both attachment rows exist, and the second row is then opened.
        awaitValue { settle(2); rows.takeIf { it.childCount == 2 } }
        rows.getChildAt(1).performClick()
        val detail = editor.sheet<AttachmentDetailFragment>()
        // The name that the detail sheet shows for the opened link is kept, because row order
        // decides which of the two links gets deleted.
        val shown = awaitValue { settle(2); (detail.viewModel.viewState.value as? AttachmentDetailViewModel.ViewState.LinkState)?.name }
        // Deleting only once loading is false keeps the delete action from racing the detail load.
        awaitValue { settle(2); detail.viewModel.loading.value?.takeIf { !it } }
        toolbarButton(detail, "actionButton").performClick()

        val left = awaitValue(30_000) {
            settle(5); idea(remoteId, ideaId)["attachments"].asJsonArray.takeIf { it.size() == 1 }
        }
        // Worked example: if the opened link was Budget, single picks Brief as the one that must
        // remain on the server.
        assertEquals(listOf("Brief", "Budget").single { it != shown }, left[0].asJsonObject["name"].asString)
        // the map keeps syncing after the deletion: a later edit reaches the server
        val node = app.onIO { app.koin.get<MapRepository>().getMapEntities(screen.mapId) }!!.nodes.single { it.node.title == "Press release" }.node
        // The title edit goes through the use case rather than the UI, and it must still reach the
        // server after the delete.
        app.onIO { app.koin.get<com.quadaro.mindmeister.data.changes.node.EditNodeUseCase>().editTitle(node.localId, "Press kit") }
        awaitValue(30_000) { settle(5); idea(remoteId, ideaId)["title"].asString.takeIf { it == "Press kit" } }
        // the add-attachment sheet's device row shows its word and opens the document picker
        editor.handleEvent(MapViewModel.MapEvent.OnClickAddAttachmentMenu(node.localId))
        // Waits until the picker's first primary_text row has been laid out with a height.
        val files = awaitValue { settle(2); editor.sheet<SourcePickerFragment>().view?.findViewById<TextView>(R.id.primary_text)?.takeIf { it.height > 0 } }
        assertEquals("Files", files.text.toString())
        files.performClick()
        // The started intent can take a few settles to appear, and its action must be
        // ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, awaitValue { settle(2); shadowOf(editor).nextStartedActivity }.action)
    }

    @Test
    fun taskSheetShowsTheNodesTask() {
        val remoteId = app.web.createMap("Launch", "Press release")
        // The same lookup as ideaId, written inline.
        val ideaId = app.web.get("api/v3/maps/$remoteId")["ideas"].asJsonArray.map { it.asJsonObject }.single { it["title"].asString == "Press release" }["id"].asLong
        app.web.post("api/v3/maps/$remoteId/do", JsonObject().apply {
            addProperty("revision", app.web.revision(remoteId))
            add("changes", com.google.gson.JsonArray().apply {
                add(app.web.ideaChange("Add", ideaId, JsonObject().apply {
                    // Of the seeded task fields, the url is what the sheet's button later opens.
                    addProperty("taskId", 77); addProperty("token", "tsk77"); addProperty("projectId", 5)
                    addProperty("url", "https://tasks.example/app/task/tsk77")
                }).apply { addProperty("entity", "Task") })
            })
        })
        // Here the editor is opened by listing the maps and starting MapViewActivity, rather than
        // through EditorScreen.
        val map = listed(remoteId)
        val editor = openEditor(map)
        val node = app.onIO { app.koin.get<MapRepository>().getMapEntities(map.id) }!!.nodes.single { it.node.title == "Press release" }.node

        // The task sheet is opened through a map event that carries the local map id and node id.
        editor.handleEvent(MapViewModel.MapEvent.OnClickTask(map.id, node.localId))
        val task = editor.sheet<TaskDetailsFragment>()
        // Waits until the task details carry a url.
        awaitValue { settle(5); task.viewModel.taskDetails.value?.url }
        bindingOf<TaskDetailBinding>(task).saveButton.performClick()
        settle(5)

        // The view intent may be started from the activity or from the application context, so
        // both are checked, with the activity first.
        val opened = shadowOf(editor).nextStartedActivity ?: shadowOf(app.app).nextStartedActivity
        assertEquals("https://tasks.example/app/task/tsk77", opened.dataString)
    }

    @Test
    fun iconPickerPutsAnIconOnTheNode() {
        val remoteId = app.web.createMap("Launch", "Press release")
        val ideaId = ideaId(remoteId, "Press release")
        val screen = EditorScreen(app, remoteId)

        // Taps the node, then presses imageButton8 and the popup's shareButton, which together
        // lead to the icon picker.
        screen.tap("Press release")
        screen.activity.binding.imageButton8.performClick()
        screen.popup<MapToolbarBinding>().shareButton.performClick()
        val sheet = screen.activity.sheet<NodeIconPickerFragment>()
        // the sheet lays the list out with the section and both icons in view
        val icons = bindingOf<NodeIconPickerBinding>(sheet).iconList
        // Three children: the section heading and the two seeded icons.
        awaitValue { settle(2); icons.takeIf { it.childCount == 3 } }
        // the tapped cell shows its icon decoded from the server's SVG, in the size the columns are counted by
        val picked = (icons.getChildViewHolder(icons.getChildAt(2)) as TintableIconsAdapter.IconViewHolder).binding.mImage
        // The cell counts only once its image is a BitmapDrawable decoded from the SVG.
        awaitValue { settle(2); picked.drawable as? BitmapDrawable }
        val size = app.app.resources.getDimensionPixelSize(DrawableIds.iconItemSize)
        // The cell image must be exactly iconItemSize pixels on each side.
        assertEquals(size to size, picked.width to picked.height)
        icons.getChildAt(2).performClick()

        // the node's icon view on the map shows the decoded icon
        screen.await { screen.node("Press release").findViewById<ImageView>(ViewIds.iconView)?.takeIf { it.visibility == View.VISIBLE && it.width > 0 }?.drawable as? BitmapDrawable }
        // The local node must record an image and its identifier, and the server's idea must then
        // carry the same identifier.
        val node = screen.await {
            app.onIO { app.koin.get<MapRepository>().getMapEntities(screen.mapId) }!!.nodes.single { it.node.title == "Press release" }.node.takeIf { it.hasImage }
        }
        assertEquals("flag", node.imageIdentifier)
        screen.await { idea(remoteId, ideaId)["imageIdentifier"]?.takeIf { it.isJsonPrimitive && it.asString == "flag" } }
    }

    @Test
    fun taskAssigneeWithoutLastNameShowsOnlyTheFirstName() {
        // Gson fills only firstName and leaves lastName unset. The full name must come back as Ada
        // with nothing after it.
        val assignee = com.google.gson.Gson().fromJson("""{"firstName":"Ada"}""", TaskDetailsResponse.Assignee::class.java)
        assertEquals("Ada", TaskDetailsFactory().getFullName(assignee))
    }
}

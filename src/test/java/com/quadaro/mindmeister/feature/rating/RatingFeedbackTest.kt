/*
 * Checks the rating sheet on a paying user's dashboard. After three map-list triggers are
 * registered, opening the dashboard shows a RatingBottomSheetFragment. The test picks a bad
 * rating, checks the buttons' tints, enters feedback and submits, then reads the support requests
 * back from the Zendesk request provider. A second test sends a 48-pixel navigation bar inset with
 * no keyboard to the sheet's window and checks the root's bottom padding.
 */
package com.quadaro.mindmeister.feature.rating

import android.widget.Button
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.button.MaterialButton
import com.quadaro.meisterkit.rating.RatingManager
import com.quadaro.mindmeister.R
import com.quadaro.meisterkit.rating.RatingViewModel
import com.quadaro.meisterkit.rating.RatingViewModel.RatingType
import com.quadaro.meisterkit.rating.view.RatingBottomSheetFragment
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import com.quadaro.mindmeister.feature.rating.MMRatingConfiguration.MindMeisterTriggerAction
import com.quadaro.mindmeister.model.datamanager.DataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue
import zendesk.support.CreateRequest
import zendesk.support.Support

/** The dashboard offers the rating once its rules are met; a low rating's feedback goes to the support desk. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RatingFeedbackTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
        // A paying user (a free one is offered the trial instead)
        app.onIO {
            // The profile change is written in setUp, before any test opens the dashboard.
            val data = app.koin.get<DataManager>()
            data.updateCurrentUserProfile(data.getCurrentUserProfile().copy(account = Account.PERSONAL))
        }
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun job47_lowRatingFeedbackGoesToTheSupportDesk() {
        // Three returns to the map list after an edit, as the map screen registers them on close
        repeat(3) { app.koin.get<RatingManager>().registerTrigger(MindMeisterTriggerAction.ShowMapListAfterEdit) }

        // Built after the triggers are registered, so the rule is already met when the dashboard
        // starts.
        val dashboard = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()
        // Waits until the sheet has been added to the dashboard's fragment manager.
        val sheet = awaitValue {
            dashboard.supportFragmentManager.fragments.filterIsInstance<RatingBottomSheetFragment>().firstOrNull()
        }
        val rating: RatingViewModel = sheet.viewModel
        // executePendingBindings applies queued binding changes, so the text read here is current.
        assertEquals("Do you like MindMeister?", sheet.binding.apply { executePendingBindings() }.scoreView.text.toString())
        rating.selectRating(RatingType.Bad)
        // The chosen answer is drawn apart from the others, and the buttons take the app's blue
        val looks = sheet.binding.apply { executePendingBindings() }
        // The colour for the button's current drawable state from its background tint, or 0 if the
        // list has none for it; the cast needs a MaterialButton.
        fun tint(button: Button) = (button as MaterialButton).backgroundTintList!!.getColorForState(button.drawableState, 0)
        // After the choice, the third and first buttons must differ in tint.
        assertNotEquals(tint(looks.thirdButton), tint(looks.firstButton))
        // The sixth button's tint must equal R.color.primary.
        assertEquals(app.app.getColor(R.color.primary), tint(looks.sixthButton))
        rating.updateUserFeedback("The map editor is too slow on my tablet")
        // Submitting waits until the state reports submittable, so the feedback update has reached
        // it first.
        awaitValue { rating.state.value.takeIf { it.isSubmittable() } }
        rating.submitRating()

        // Waits for at least one request. Exactly one must exist, and its description must begin
        // with the feedback text, allowing for anything after it.
        val requests = awaitValue { supportRequests().takeIf { it.isNotEmpty() } }
        assertEquals(1, requests.size)
        assertTrue(requests[0].description, requests[0].description.startsWith("The map editor is too slow on my tablet"))
        assertFalse("rated: not asked again at once", app.koin.get<RatingManager>().shouldShowPrompt())
    }

    @Test
    fun sheetWithTheKeyboardHiddenKeepsNoNegativeBottomPadding() {
        repeat(3) { app.koin.get<RatingManager>().registerTrigger(MindMeisterTriggerAction.ShowMapListAfterEdit) }
        val dashboard = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()
        val sheet = awaitValue {
            dashboard.supportFragmentManager.fragments.filterIsInstance<RatingBottomSheetFragment>().firstOrNull()
        }
        // keyboard hidden, a navigation bar of 48 px
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 48))
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE)
            .build()
        // The insets go to the dialog window's decor view, which passes them down to the sheet's
        // views.
        ViewCompat.dispatchApplyWindowInsets(sheet.dialog!!.window!!.decorView, insets)
        // The 48-pixel bottom bar with an empty keyboard inset must leave the root's bottom
        // padding at exactly 0.
        assertEquals(0, sheet.binding.root.paddingBottom)
    }

    /**
     * Reads the request provider's private requests field by reflection; with no provider or no
     * request provider the result is an empty list.
     */
    private fun supportRequests(): List<CreateRequest> =
        Support.INSTANCE.provider()?.requestProvider()?.let { provider ->
            @Suppress("UNCHECKED_CAST")
            provider.javaClass.getDeclaredField("requests").apply { isAccessible = true }.get(provider) as List<CreateRequest>
        }.orEmpty()
}

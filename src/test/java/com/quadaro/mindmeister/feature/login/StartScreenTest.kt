/*
 * Starts the app as a new user would and reports the screen it reaches. The intent StartupActivity
 * sends is replayed into a LoginActivity, whose visible texts are printed and whose decor view is
 * drawn into target/start-screen.png. The same test then pages through the four intro pages and
 * taps the forgot-password button. resetAppStatics runs both before and after the test.
 */
package com.quadaro.mindmeister.feature.login

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quadaro.meisterkit.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.InMemoryAndroidKeyStore
import testsupport.resetAppStatics
import java.io.File

/**
 * The README's start command: starts the app from its launcher activity, follows it to the screen it opens
 * for a new user, prints that screen's title and visible texts and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreenTest {

    @Before
    fun setUp() {
        InMemoryAndroidKeyStore.install()
        resetAppStatics()
    }

    @After
    fun tearDown() = resetAppStatics()

    @Test
    fun newUserSeesTheLoginScreen() {
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val next = shadowOf(startup).nextStartedActivityForResult.intent
        assertEquals(LoginActivity::class.java.name, next.component?.className)

        // Building LoginActivity with the same intent StartupActivity sent keeps any extras that
        // intent carries.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        val root = login.window.decorView
        val texts = visibleTexts(root)
        println("Screen: ${login.javaClass.simpleName}, title: ${login.title}")
        texts.forEach { println("  text: $it") }
        assertTrue(texts.isNotEmpty())

        // Bitmap.createBitmap rejects a zero width or height, so a 0x0 root that was never laid
        // out gives a 1x1 bitmap instead of an exception.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the test process's working directory, and mkdirs creates target
        // when it is missing.
        val file = File("target/start-screen.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")

        // Each of the four pages shows its picture and its line
        val pager = login.binding.pager
        for (i in 0 until 4) {
            pager.setCurrentItem(i, false)
            shadowOf(Looper.getMainLooper()).idle()
            // Idling the main looper first lets the pager lay out the new page. Without a smooth
            // scroll, the current page is the child whose left edge equals the pager's scroll
            // offset. single fails when no child, or more than one, sits there.
            val page = (0 until pager.childCount).map { pager.getChildAt(it) as ViewGroup }.single { it.left == pager.scrollX }
            assertTrue((page.getChildAt(0) as ImageView).run { drawable != null && height > 0 } && (page.getChildAt(1) as TextView).text.isNotBlank())
        }

        // The sign-in form's text button opens the password reset
        login.binding.signView.forgotPasswordButton.performClick()
        // Runs the dialog's fragment transaction now, because a committed transaction otherwise
        // waits for the main looper and the tag lookup would find nothing.
        login.supportFragmentManager.executePendingTransactions()
        assertNotNull(login.supportFragmentManager.findFragmentByTag("ForgotPasswordDialog"))
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE hides its whole
     * subtree, and a blank TextView, button or edit field adds nothing.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}

/*
 * Robolectric tests that start the app with no signed-in user and check the text
 * MarkupRenderer.renderSpan makes of a title: known shortcodes become emoji, an unknown one stays
 * literal, and an emoticon is replaced too.
 */
package app.markdown

import com.quadaro.mindmeister.data.repository.emoji.EmojiRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp

/** A node title's emoji shortcodes render from the app's emoji data, which the app loads at start. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EmojiTitleTest {

    @Test
    fun shortcodesInATitleRenderAsEmoji() = LoggedInApp(loggedIn = false).use { app ->
        val emojis = app.get<EmojiRepository>()
        // The emoji data may not be loaded yet, so the test polls every 100 ms for up to 10 s
        // until :rocket: resolves; on timeout it goes on and the assertion fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (emojis.unicodeFromEmojiToken(":rocket:", null) == null && System.currentTimeMillis() < deadline) Thread.sleep(100)

        val rendered = app.get<MarkupRenderer>().renderSpan("Launch :rocket: done :thumbsup::skin-tone-2: :nosuchemoji:", null, true)

        // :nosuchemoji: has no entry in the emoji data, so it is left exactly as typed.
        assertEquals("Launch \uD83D\uDE80 done \uD83D\uDC4D :nosuchemoji:", rendered.toString())
    }

    @Test
    fun sadEmoticonInATitleRendersAsASadFace() = LoggedInApp(loggedIn = false).use { app ->
        val rendered = app.get<MarkupRenderer>().renderSpan("Rainy day :-( again", null, true)

        // Only the emoticon is replaced; the words around it keep their spacing.
        assertEquals("Rainy day \uD83D\uDE1F again", rendered.toString())
    }
}

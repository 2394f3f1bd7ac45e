package com.quadaro.mindmeister.feature.mapgrid

import android.view.ContextMenu
import com.quadaro.mindmeister.utils.applyTypeface
import com.quadaro.mindmeister.utils.font.FontProvider
import org.koin.core.context.GlobalContext

/**
 * Sets the context menu header and all menu item titles with the app's Avenir font.
 *
 * @param menu The context menu from onCreateContextMenu.
 * @param sequence The menu header title.
 */
internal fun setTitleWithFont(
    menu: android.view.ContextMenu,
    sequence: CharSequence,
) {
    // Run this after the menu items are added; items added later keep the default font.
    menu.applyFontToMenu(sequence)
}

internal fun ContextMenu.applyFontToMenu(
    title: CharSequence,
) {
    // The typeface is looked up through the Koin global context on every call.
    val typeface = GlobalContext.get().get<FontProvider>().avenirTypeface
    setHeaderTitle(title.applyTypeface(typeface))
    for (i in 0 until size()) {
        val item = getItem(i)
        // Items with a null title stay null.
        item.title = item.title?.applyTypeface(typeface)
    }
}

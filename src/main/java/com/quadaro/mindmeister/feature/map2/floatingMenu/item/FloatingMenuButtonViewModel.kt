/*
 * Wraps one menu button. Click flips its toggled state when it is toggleable, reports the button,
 * then asks its view to redraw.
 */
package com.quadaro.mindmeister.feature.map2.floatingMenu.item

class FloatingMenuButtonViewModel(
    val button: FloatingMenuItem.ButtonItem,
    private val onClickButton: (FloatingMenuItem.ButtonItem) -> Unit,
) {

    var updateButton: () -> Unit = {}

    @Suppress("unused")
    fun click() {
        if (button.isToggleable) {
            button.isToggled = !button.isToggled
        }

        onClickButton(button)
        updateButton()
    }
}

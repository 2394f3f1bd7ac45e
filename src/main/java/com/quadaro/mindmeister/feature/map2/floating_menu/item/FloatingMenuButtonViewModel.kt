/*
 * Handles a click by flipping the checked state of toggleable buttons, reporting the button to its
 * owner, and then asking the view to rebind.
 */
package com.quadaro.mindmeister.feature.map2.floating_menu.item

class FloatingMenuButtonViewModel(
    val button: MenuItem2.ButtonItem,
    private val onClickButton: (MenuItem2.ButtonItem) -> Unit
) {
    var onUpdate: () -> Unit = {}
    fun click() {
        // Simple toggle handling
        if (button.isToggleable()) {
            button.setChecked(!button.isChecked())
        }

        onClickButton(button)
        onUpdate()
    }
}

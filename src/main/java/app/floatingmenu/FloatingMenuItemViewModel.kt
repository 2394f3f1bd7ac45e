/*
 * Wraps one ButtonItem. A click flips its toggle state when that is allowed, reports the item,
 * then notifies the view.
 */
package app.floatingmenu

class FloatingMenuItemViewModel(
    val button: FloatingMenuItem.ButtonItem,
    private val onClickButton: (FloatingMenuItem.ButtonItem) -> Unit
) {
    var onChanged: () -> Unit = {}

    fun click() {
        if (button.canBeToggled) {
            button.isToggled = !button.isToggled
        }
        onClickButton(button)
        onChanged()
    }
}

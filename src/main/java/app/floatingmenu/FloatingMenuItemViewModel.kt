package app.floatingmenu

class FloatingMenuItemViewModel(
    val button: FloatingMenuItem.Button,
    private val onClickButton: (FloatingMenuItem.Button) -> Unit
) {
    var onChanged: () -> Unit = {}

    /**
     * Flips only toggleable buttons. The callback runs before the rebind and may change isToggled
     * again.
     */
    fun click() {
        if (button.canBeToggled) {
            button.isToggled = !button.isToggled
        }
        onClickButton(button)
        onChanged()
    }
}

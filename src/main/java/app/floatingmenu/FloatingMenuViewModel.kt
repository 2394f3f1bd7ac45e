/*
 * Keeps a button group exclusive. A click on any item marks only that button as toggled, calls the
 * callback, and redraws.
 */
package app.floatingmenu

class FloatingMenuViewModel(
    group: FloatingMenuItem.ButtonGroup,
    private val onToggleButton: (FloatingMenuItem.ButtonItem) -> Unit
) {
    /**
     * Each item reports its clicks back through onItemToggled.
     */
    var items = group.buttons.map {
            FloatingMenuItemViewModel(it, onClickButton = ::onItemToggled)
        }
        private set

    var onChanged: () -> Unit = {}

    init {
        // The count is checked once, so a group needs at least two buttons.
        if (items.count() <= 1) throw IllegalArgumentException("Invalid button group. At least two items required.")
    }

    private fun onItemToggled(toggledButton: FloatingMenuItem.ButtonItem) {
        select(toggledButton)
        onToggleButton(toggledButton)
    }

    /**
     * Matches buttons by id and ignores canBeToggled. With A, B and C where B is toggled,
     * selecting A leaves A true and B and C false.
     */
    fun select(newToggled: FloatingMenuItem.ButtonItem) {
        items.forEach { item ->
            item.button.isToggled = (item.button.id == newToggled.id)
        }
        onChanged()
    }
}

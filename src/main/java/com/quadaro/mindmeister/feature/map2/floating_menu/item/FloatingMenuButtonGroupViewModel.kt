/*
 * Ensures that only the clicked button in a group ends up checked. It then refreshes the group
 * view and forwards the click to its owner.
 */
package com.quadaro.mindmeister.feature.map2.floating_menu.item

class FloatingMenuButtonGroupViewModel(
    group: MenuItem2.FloatingMenuButtonGroup,
    private val onToggleButton: (MenuItem2.ButtonItem) -> Unit
) {
    val buttons = group.getItems().map { button ->
        FloatingMenuButtonViewModel(button) { toggledButton ->
            updateButtonStates(toggledButton)
            // Runs after the states are updated, so the owner sees the final checked flags.
            onToggleButton(toggledButton)
        }
    }

    var onUpdate: () -> Unit = {}

    init {
        // Throws IllegalArgumentException at construction for groups with fewer than two items.
        require(buttons.count() > 1) { "Invalid button group. At least two items required." }
    }

    /** Button toggle logic for radio button type groups. */
    private fun updateButtonStates(toggledButton: MenuItem2.ButtonItem) {
        buttons.forEach {
            it.button.setChecked(it.button.getId() == toggledButton.getId())
        }
        onUpdate()
    }
}

/*
 * Keeps one view model per button of a group and makes the group act like radio buttons. Each
 * click selects only the clicked button, redraws the group, then reports the button outward.
 */
package com.quadaro.mindmeister.feature.map2.floatingMenu.item

@Suppress("WeakerAccess")
class FloatingMenuButtonGroupViewModel(
    group: FloatingMenuItem.ButtonGroupItem,
    private val onToggleButton: (FloatingMenuItem.ButtonItem) -> Unit,
) {

    val buttonViewModels: List<FloatingMenuButtonViewModel>

    var updateButtons: () -> Unit = {}

    init {
        buttonViewModels = group.buttons.map { button ->
            FloatingMenuButtonViewModel(button) { toggledButton ->
                applyToggle(toggledButton)
                onToggleButton(toggledButton)
            }
        }

        // Fewer than two buttons throws IllegalArgumentException.
        require(buttonViewModels.size > 1) { "Invalid button group. At least two items required." }
    }

    // Only the toggled button stays selected within the group
    private fun applyToggle(toggleButton: FloatingMenuItem.ButtonItem) {
        // With buttons a, b and c and b clicked, b ends toggled and a and c untoggled, even if the
        // click had just switched b off.
        buttonViewModels.forEach { buttonViewModel ->
            buttonViewModel.button.isToggled = buttonViewModel.button.id == toggleButton.id
        }
        updateButtons()
    }
}

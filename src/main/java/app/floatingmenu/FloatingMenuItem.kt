/*
 * Describes the entries of a floating menu: groups of buttons and on/off switches. The button and
 * switch state is mutable, and the view models write it in place. Views then re-read it when they
 * rebind.
 */
package app.floatingmenu

import android.graphics.drawable.Drawable

import androidx.annotation.StringRes

import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemId

/**
 * Short groups of buttons next to each other or a switch component.
 */
sealed interface FloatingMenuItem {

    /**
     * Wraps buttons in the order given. FloatingMenuViewModel rejects groups with fewer than two
     * buttons.
     */
    data class ButtonGroup(
        val buttons: List<ButtonItem>,
    ) : FloatingMenuItem {

        companion object {
            fun buildGroup(vararg buttons: ButtonItem): ButtonGroup {
                return ButtonGroup(buttons.toList())
            }
        }
    }

    /**
     * isToggled is a var because the view models flip it in place.
     */
    data class ButtonItem(
        val id: FloatingMenuItemId,
        val drawable: Drawable?,
        @StringRes val label: Int? = null,
        val canBeToggled: Boolean = false,
        var isToggled: Boolean = false,
        val isEnabled: Boolean = true,
    ) : FloatingMenuItem {
        /**
         * Fixed when the item is built, like the value below.
         */
        val hasLabel: Boolean = label != null

        // Evaluated once at construction time
        val isUntoggledAndEnabled: Boolean = !isToggled && isEnabled
    }

    /**
     * checked is written by SwitchItemViewModel.setChecked when the user flips the switch.
     */
    data class SwitchItem(
        val id: FloatingMenuItemId,
        @StringRes val label: Int,
        var checked: Boolean
    ) : FloatingMenuItem
}

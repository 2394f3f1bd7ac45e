/*
 * Exposes a SwitchItem's label and checked state to the binding, and writes user changes back
 * before calling the callback.
 */
package app.floatingmenu

class SwitchItemViewModel (
    val switch: FloatingMenuItem.SwitchItem,
    val onCheckedChanged: (Boolean) -> Unit
){
    val checked = switch.checked
    val label = switch.label

    fun setChecked(newValue: Boolean) {
        switch.checked = newValue
        onCheckedChanged(newValue)
    }
}

/*
 * Builds a SelectionConfig through its Builder from four settings, each with a default: any media
 * type, the ItemLimit default count, unordered selection and the default tab.
 */
package activityresult

import contract.ItemLimit
import contract.SelectionOptions

public fun createSelectionConfig(
    mediaType: SelectionOptions.MediaType = SelectionOptions.Any,
    maxItems: Int = ItemLimit.Default.defaultValue(),
    isOrderedSelection: Boolean = false,
    defaultTab: SelectionOptions.DefaultTab = SelectionOptions.DefaultTab.Default,
): SelectionConfig {
    return SelectionConfig.Builder()
        .mediaType(mediaType)
        .maxItems(maxItems)
        .orderedSelection(isOrderedSelection)
        .defaultTab(defaultTab)
        .build()
}

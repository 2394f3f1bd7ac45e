/*
 * Tracks action "dialog-view" for entity "churn-ft"; payload stays null.
 */
package com.quadaro.meisterkit.tracking

class ChurnFtDialogView : Event(
    entity = "churn-ft",
    action = "dialog-view",
)
